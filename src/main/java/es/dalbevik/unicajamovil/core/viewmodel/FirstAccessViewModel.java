package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;
import android.content.res.Resources;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.core.directaccess.SessionState;

import java.util.ArrayList;
import java.util.List;

public class FirstAccessViewModel extends LoadableViewModel {


    public FirstAccessViewModel(Application application) {
        super(application);
    }

    public List<SessionState> getFirstAccessItems() {
        List<SessionState> items = new ArrayList<>();
        String[] titles = getApplication().getResources()
                .getStringArray(R.array.first_access_titles);
        String[] messages = getApplication().getResources()
                .getStringArray(R.array.first_access_messages);
        String[] icons = getApplication().getResources()
                .getStringArray(R.array.first_access_images);

        if (titles != null && messages != null && icons != null) {

            int count = Math.min(Math.min(titles.length, messages.length), icons.length);
            final Resources resources = getApplication().getResources();
            for (int i = 0; i < count; i++) {

                SessionState item = new SessionState();
                item.setToken(titles[i]);
                item.setReference(messages[i]);
                item.setStep(ResourceUtils.getDrawableId(resources, icons[i]));
                items.add(item);
            }
        }

        return items;
    }
}
