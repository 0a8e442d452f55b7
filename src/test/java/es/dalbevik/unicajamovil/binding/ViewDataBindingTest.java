package es.dalbevik.unicajamovil.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.unicajabanco.app.R;

/**
 * The rules the generated bindings rest on: how mapBindings finds a layout's views, and how a
 * change of an observed model reaches the views (only while the model is the bound one, and only
 * once the root is on screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewDataBindingTest {

    /** An observable model, like the app's view models. */
    static class Name extends BaseObservable {
        String value;

        Name(String value) {
            this.value = value;
        }

        void setValue(String value) {
            this.value = value;
            notifyChange();
        }
    }

    /** Built like a generated binding: slot 0 root, slot 1 by tag, slots 2 and 3 by id, one observed model. */
    static class NameBinding extends ViewDataBinding {
        static final SparseIntArray IDS = new SparseIntArray();
        static {
            IDS.put(R.id.titleText, 2);
            IDS.put(R.id.subtitleText, 3);
        }
        final Object[] slots;
        final TextView nameView;
        Name model;
        long dirty = -1;

        NameBinding(View root) {
            this(root, mapBindings(null, root, 4, null, IDS));
        }

        private NameBinding(View root, Object[] bindings) {
            super(null, root, 1);
            slots = bindings;
            nameView = (TextView) bindings[1];
            setRootTag(root);
            invalidateAll();
        }

        void setModel(Name model) {
            updateRegistration(0, model);
            this.model = model;
            synchronized (this) {
                dirty |= 0x1L;
            }
            requestRebind();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                dirty = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            return dirty != 0;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            if (localFieldId == 0 && fieldId == 0) {
                synchronized (this) {
                    dirty |= 0x1L;
                }
                return true;
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized (this) {
                dirty = 0;
            }
            TextViewBindingAdapter.setText(nameView, model == null ? null : model.value);
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** root tag layout/x_0; a view tagged binding_1 that also has a mapped id; an id-only view nested deeper. */
    private LinearLayout layout() {
        LinearLayout root = new LinearLayout(activity);
        root.setTag("layout/name_0");
        TextView tagged = new TextView(activity);
        tagged.setTag("binding_1");
        tagged.setId(R.id.subtitleText);
        root.addView(tagged);
        FrameLayout frame = new FrameLayout(activity);
        TextView byId = new TextView(activity);
        byId.setId(R.id.titleText);
        frame.addView(byId);
        root.addView(frame);
        return root;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewsAreFoundByRootTagBindingTagAndIdAndTheTagWins() {
        LinearLayout root = layout();
        NameBinding binding = new NameBinding(root);

        assertSame(root, binding.slots[0]);
        assertSame(root.getChildAt(0), binding.slots[1]);
        assertSame(((FrameLayout) root.getChildAt(1)).getChildAt(0), binding.slots[2]);
        // The tagged view keeps its tag slot and is not placed again under its id.
        assertNull(binding.slots[3]);
        assertSame(binding.getRoot(), root);
    }

    @Test
    public void aChangeOfTheBoundModelIsShownOnceTheRootIsOnScreen() {
        LinearLayout root = layout();
        NameBinding binding = new NameBinding(root);
        Name first = new Name("Ana");
        binding.setModel(first);
        idle();
        assertEquals("", binding.nameView.getText().toString());

        activity.setContentView(root);
        idle();
        assertEquals("Ana", binding.nameView.getText().toString());

        first.setValue("Eva");
        idle();
        assertEquals("Eva", binding.nameView.getText().toString());

        Name second = new Name("Luz");
        binding.setModel(second);
        idle();
        first.setValue("Pia");
        idle();
        assertEquals("Luz", binding.nameView.getText().toString());
    }
}
