/*
 * Manages the fragments of one container as several navigation stacks, one per option, with a list
 * of options on top. tagStack holds option names with the most recent at its head. stacksByOption
 * maps each option to the tags of its fragments, newest on top. switchTo changes option by hiding
 * the visible fragment and showing or creating another one. pushFragment and popFragment move
 * within the current option, and popStackLevel returns to the previous option. Fragments are found
 * in the FragmentManager only by these tags, and saveState/restoreState carry just the tag lists.
 * Subclasses create the fragments for each option and are told about each change.
 */
package es.dalbevik.unicajamovil.common;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;

public abstract class FragmentStackNavigator<F extends Fragment> {

	public static final String TAG = "a";


	/**
	 * Options ordered by last visit, head first. push, peek and pop all work on the head, and
	 * moveTagToTop keeps each option in it at most once.
	 */
	private LinkedList<String>				tagStack = new LinkedList<String>();
	/**
	 * Per-option stacks of fragment tags. The top tag names the fragment shown for that option.
	 */
	private HashMap<String, Stack<String>> stacksByOption;
	private AppCompatActivity                  activity;
	private int                  containerId;

	public FragmentStackNavigator(AppCompatActivity activity, int containerId, String... options) {
        this.activity = activity;
        this.containerId = containerId;
        this.stacksByOption = new HashMap<String, Stack<String>>();

		// Only the five names checked below get a stack, and any other name is dropped. If none is
		// recognised, the map stays empty and every method that checks the stacks throws
		// IllegalArgumentException.
		for (String op : options) {
			if ("OPT_1".equals(op)) {
				this.stacksByOption.put("OPT_1", new Stack<String>());
			} else if ("OPT_2".equals(op)) {
				this.stacksByOption.put("OPT_2", new Stack<String>());
			} else if ("OPT_3".equals(op)) {
				this.stacksByOption.put("OPT_3", new Stack<String>());
			} else if ("OPT_4".equals(op)) {
				this.stacksByOption.put("OPT_4", new Stack<String>());
			} else if ("OPT_5".equals(op)) {
				this.stacksByOption.put("OPT_5", new Stack<String>());
			}
		}
	}

	/**
	 * Called by switchTo whenever an option needs a new fragment.
	 */
	public abstract F createFragment(String option);

	public void restoreState(Bundle savedInstanceState, String defaultOption) {
		ArrayList<String> savedTagStack = null;
		HashMap<String, Stack<String>> savedStacks = null;
		if (savedInstanceState != null) {
			// Recuperamos los datos
			savedTagStack = savedInstanceState.getStringArrayList("TAG_OPTIONS_STACK");
			// The values are copied into new Stack objects, whatever collection type they are read
			// back as, because the rest of the class works on Stack.
			Map<String, ?> rawStacks = (Map<String, ?>) savedInstanceState.getSerializable("TAG_FRAGMENTS_STACKS");
			if (rawStacks != null) {
				savedStacks = new HashMap<String, Stack<String>>();
				for (Map.Entry<String, ?> entry : rawStacks.entrySet()) {
					Stack<String> restored = new Stack<String>();
					restored.addAll((Collection<String>) entry.getValue());
					savedStacks.put(entry.getKey(), restored);
				}
			}
		}
		// Both saved values must be present, or the default option is shown from scratch. putAll
		// replaces the constructor's empty stacks for the saved options.
		if (savedTagStack != null && savedStacks != null) {
			// Restauramos el estado de la navegación
			this.tagStack.addAll(savedTagStack);
			this.stacksByOption.putAll(savedStacks);
		} else {
			// Y si no, mostramos la opción por defecto
			this.navigateTo(defaultOption);
		}
	}

	public void navigateTo(String option) {
		// loadDefault true makes the option start over with a new fragment and drops any fragments
		// already on its stack.
		switchTo(option, true);
	}

	public void saveState(Bundle outState) {
		outState.putStringArrayList("TAG_OPTIONS_STACK", new ArrayList<String>(this.tagStack));
		// The map is stored as it is, and restoreState turns its values back into stacks.
		outState.putSerializable("TAG_FRAGMENTS_STACKS", this.stacksByOption);
	}

	/**
	 * Elimina los fragments de la pila de una opción
	 */
	private void removeStackFragments(String option) {
		Stack<String>			                        stack = null;

		try {
			stack = this.stacksByOption.get(option);
		} catch (ClassCastException e) {
			Log.e(TAG, e.getMessage());
		}

		// All fragments of the option are removed in one transaction, while the stack keeps its
		// tags. On API 24 and above commitNow applies the transaction at once. Below that, commit
		// followed by executePendingTransactions has the same effect. A failure is only logged.
		if (stack != null && !stack.empty()) {
			FragmentManager man = this.activity.getSupportFragmentManager();

			Iterator<String> it = stack.iterator();
			Fragment f;
			FragmentTransaction ft = man.beginTransaction();
			do {
				f = man.findFragmentByTag(it.next());
				if (f != null) {
					ft.remove(f);
					ft.detach(f);
				}
			} while (it.hasNext());

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try {
					ft.commitNow();
				} catch (IllegalStateException e) {
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					}
				}
			} else {
				try {
					ft.commit();
					man.executePendingTransactions();
				} catch (IllegalStateException e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					}
				}
			}
		}
	}

	public void switchTo(String option, boolean loadDefault) {

		requireStacksNotNull();
		requireStacksNotEmpty();
		requireTagsNotNull();
		// On the first call the option list is empty, so peek returns null and stack is null, and
		// the call ends up in the first branch below.
		String actualOption = tagStack.peek();
		Stack<String> stack = null;
		Stack<String> nextStack = null;
		try {
			stack = stacksByOption.get(actualOption);
			nextStack = stacksByOption.get(option);
		} catch (ClassCastException e) {
			Log.e(TAG, e.getMessage());
		}

		if (nextStack != null) {
			String currentTransactionTag = null;

			// Recogemos el tag actual
			if (stack != null && !stack.empty()) {
				currentTransactionTag = stack.peek();
			}

			FragmentManager man = this.activity.getSupportFragmentManager();

			// Tags are unique, so two non-empty stacks compare equal only when they are the same
			// stack, that is, when option is already the current one.
			if (nextStack.isEmpty() || (stack != null && stack.equals(nextStack))) {
				// Si la pila de destino está vacía hacemos un cambio total
				// También hacemos un cambio total si la pila es la misma que tenemos
				// como actual.
				String newTransactionTag = newTransactionTag();
				F newFragment = createFragment(option);
				Fragment oldFragment = null;
				FragmentTransaction ft = man.beginTransaction();

				// With no fragments yet, the new one is simply added. Otherwise the old top of the
				// current option is replaced when the option is the same and the class matches,
				// and hidden in every other case.
				if(man.getFragments().isEmpty()) {
					ft.add(this.containerId, newFragment, newTransactionTag);
				} else {
					if (currentTransactionTag != null) {
						oldFragment = man.findFragmentByTag(currentTransactionTag);
						if (oldFragment != null) {
							if (stack == nextStack && oldFragment.getClass().equals(newFragment.getClass())) {
								ft.remove(oldFragment);
								ft.add(this.containerId, newFragment, newTransactionTag);
							} else {
								ft.hide(oldFragment);
								ft.add(this.containerId, newFragment, newTransactionTag);
							}
						} else {
							ft.add(this.containerId, newFragment, newTransactionTag);
						}
					}
				}
				try {
					ft.commit();
					man.executePendingTransactions();
				} catch (IllegalStateException e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				// After a replacement the old tag no longer names a fragment, so it is popped
				// before the new tag is pushed. Example: OPT_1 with stack [t1] and a same-class
				// switch to OPT_1 ends as [t2].
				if(oldFragment != null && stack == nextStack && oldFragment.getClass().equals(newFragment.getClass()) && !nextStack.empty()) {
					nextStack.pop();
				}
				nextStack.push(newTransactionTag);

				// Ponemos la opción en la cima de la pila
				moveTagToTop(option);
				// Avisamos del cambio de fragment
				notifyFragmentChanged(newFragment);

			} else {
				// Fragment de destino: uno nuevo si se carga la opción por defecto,
				// o el último de la pila de destino en otro caso
				Fragment nextFragment;
				// Here the target option already has fragments and is a different option.
				// loadDefault rebuilds it from a fresh fragment; otherwise its top fragment is
				// shown again.
				if (loadDefault) {
					nextFragment = createFragment(option);
				} else {
					nextFragment = man.findFragmentByTag(nextStack.peek());
				}
				Fragment currentFragment = man.findFragmentByTag(currentTransactionTag);

				// If the target's top tag no longer matches a fragment, nothing changes, not even
				// the order of the options.
				if (nextFragment != null) {
					FragmentTransaction ft = man.beginTransaction();
					if (loadDefault) {
						String nextTransactionTag = newTransactionTag();
						// Every fragment of the target option is removed, and its stack is reset
						// to the single new tag.
						for (String oldTag : nextStack) {
							Fragment oldNextFragment = man.findFragmentByTag(oldTag);
							if (oldNextFragment != null) {
								ft.remove(oldNextFragment);
							}
						}
						if (currentFragment != null) {
							ft.hide(currentFragment);
						}
						ft.add(this.containerId, nextFragment, nextTransactionTag);
						nextStack.clear();
						nextStack.push(nextTransactionTag);
					} else if (currentFragment != null) {
						ft.hide(currentFragment);
						ft.show(nextFragment);
					} else {
						ft.show(nextFragment);
					}
					try {
						ft.commit();
						man.executePendingTransactions();
					} catch (IllegalStateException e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}

					// Ponemos la opción en la cima de la pila
					moveTagToTop(option);
					// Avisamos del cambio de fragment
					notifyFragmentChanged((F) nextFragment);
				}

			}
		}
	}

	public void pushFragment(F fragment) {

		requireStacksNotNull();
		requireStacksNotEmpty();
		requireTagsNotNull();
		requireTagsNotEmpty();
		String actualOption = tagStack.peek();
		Stack<String> stack = null;

		try {
			stack = stacksByOption.get(actualOption);
		} catch (ClassCastException e) {
			Log.e(TAG, e.getMessage(), e.getCause());
		}

		if (stack != null) {
			String currentTransactionTag = null;

			// Recogemos el tag actual
			if (!stack.empty()) {
				currentTransactionTag = stack.peek();
			}

			String newTransactionTag = newTransactionTag();
			FragmentManager man = this.activity.getSupportFragmentManager();

			// Recuperamos el fragment actual
			F oldFragment = (F) man.findFragmentByTag(currentTransactionTag);

			// Nothing is added when the current option has no top fragment to hide.
			if (oldFragment != null) {
				FragmentTransaction ft = man.beginTransaction();
				try {
					ft.hide(oldFragment);
					ft.add(this.containerId, fragment, newTransactionTag);
					ft.commit();
					man.executePendingTransactions();
					// Pushed only once the commit went through.
					stack.push(newTransactionTag);

					// Avisamos del cambio de fragment
					notifyFragmentChanged(fragment);
				} catch (IllegalStateException e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}

		}
	}

	public void popFragment() {
		requireStacksNotNull();
		requireStacksNotEmpty();
		requireTagsNotNull();
		requireTagsNotEmpty();
		String actualOption = tagStack.peek();
		Stack<String> stack = stacksByOption.get(actualOption);

		String currentTransactionTag = null;
		String prevTransactionTag = null;

		// Tanto la pila como el tag actual, han de estar pobladas.
		if (stack != null && stack.size() >= 2) {
			// Recuperamos el tag actual
			currentTransactionTag = stack.peek();

			// Borramos el actual
			stack.pop();

			// Obtenemos el anterior Fragment
			prevTransactionTag = stack.peek();
		} else {
			// Fewer than two tags means there is no earlier fragment to return to.
			// hasBackStackEntries reports this case beforehand.
			throw new IllegalArgumentException();
		}

		FragmentManager man = this.activity.getSupportFragmentManager();

		F oldFragment = (F) man.findFragmentByTag(currentTransactionTag);
		F prevFragment = (F) man.findFragmentByTag(prevTransactionTag);

		// The top tag is already popped by this point. The transaction runs only when both
		// fragments exist and the previous one is hidden.
		if (oldFragment != null && prevFragment != null && prevFragment.isHidden()) {
			FragmentTransaction ft = man.beginTransaction();
			ft.hide(oldFragment);
			ft.remove(oldFragment);
			ft.show(prevFragment);
			try {
				ft.commit();
				man.executePendingTransactions();
			} catch (IllegalStateException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}

			// Avisamos del cambio de fragment
			notifyFragmentChanged(prevFragment);
		}
	}

	/**
	 * Elimina el último nivel de navegación, y carga el nivel anterior
	 */
	public void popStackLevel() {
		requireStacksNotNull();
		requireStacksNotEmpty();
		requireTagsNotNull();
		requireTagsNotEmpty();

		F prevFragment = null;
		String prevTag = null;
		Stack<String> prevStack = null;

		// Needs at least two options, which hasMultipleStacks reports. The current option loses
		// its top tag and leaves the option list. Then the previous option's top fragment is
		// shown, but only if it is hidden and the current fragment is visible.
		if (tagStack.size() >= 2) {
			Stack<String> stack = stacksByOption.get(tagStack.peek());
			requireNonNullTags(stack);
			requireNonEmptyTags(stack);

			//  Fragment visible
			FragmentManager man = this.activity.getSupportFragmentManager();
			F currentFragment = (F) man.findFragmentByTag(stack.peek());

			// Obtener nivel anterior, y borrar el nivel actual
			stack.pop();
			tagStack.pop();

			// Nivel anterior
			prevStack = stacksByOption.get(tagStack.peek());
			requireNonNullTags(prevStack);
			requireNonEmptyTags(prevStack);
			prevTag = prevStack.peek();
			prevFragment = (F) man.findFragmentByTag(prevTag);

			// cambiar visible
			if (currentFragment != null && currentFragment.isVisible() && prevFragment != null
					&& prevFragment.isHidden()) {
				FragmentTransaction ft = man.beginTransaction();
				ft.hide(currentFragment);
				ft.remove(currentFragment);
				ft.show(prevFragment);
				try {
					ft.commit();
					man.executePendingTransactions();
				} catch (IllegalStateException e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				//  Avisamos del cambio de fragment
				notifyFragmentChanged(prevFragment);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public F getCurrentFragment() {
		requireStacksNotNull();
		requireStacksNotEmpty();
		requireTagsNotNull();
		requireTagsNotEmpty();
		String optionTag = tagStack.peek();
		Collection col;
		Stack<String> stack;
		String transactionTag;

		col = stacksByOption.get(optionTag);
		// Guards the cast below: a null value or a non-Stack value throws
		// IllegalArgumentException.
		requireStackType(col);

		stack = stacksByOption.get(optionTag);
		requireNonNullTags(stack);
		requireNonEmptyTags(stack);
		transactionTag = stack.peek();

		// May be null when the FragmentManager holds no fragment with the top tag.
		F f = (F) this.activity.getSupportFragmentManager().findFragmentByTag(transactionTag);
		return f;
	}

	private void moveTagToTop(String tag) {
		requireTagsNotNull();
		// Removing first keeps each option in the list once. Example: [OPT_2, OPT_1] with tag
		// OPT_1 becomes [OPT_1, OPT_2].
		tagStack.remove(tag);
		tagStack.push(tag);
	}

	public void clearAll() {
        // Works from the most recent option down, removing each option's fragments before dropping
        // it from the list.
        while (!tagStack.isEmpty()) {
            removeStackFragments(getCurrentTag());
            tagStack.pop();
        }
	}

	public String getCurrentTag() {
		requireTagsNotNull();
		requireTagsNotEmpty();
		String optionTag = tagStack.peek();
		return optionTag;
	}

	public boolean hasBackStackEntries() {
		requireStacksNotNull();
		requireStacksNotEmpty();
		requireTagsNotNull();
		requireTagsNotEmpty();
		String optionTag = tagStack.peek();
		Stack<String> stack = stacksByOption.get(optionTag);
		// True when popFragment has an earlier fragment to return to.
		return stack != null && stack.size() > 1;
	}

	public boolean hasMultipleStacks() {
		requireTagsNotNull();
		requireTagsNotEmpty();
		// True when popStackLevel has a previous option to return to.
		return tagStack.size() > 1;
	}

	private void notifyFragmentChanged(F fragment) {
		onFragmentChanged(fragment);
	}

	/**
	 * Receives the fragment that a switch, push or pop has just made the visible one.
	 */
	public abstract void onFragmentChanged(F fragment);

	private void requireStacksNotEmpty() {
		requireNonEmptyStacks(this.stacksByOption);
	}

	private void requireTagsNotEmpty() {
		requireNonEmptyTags(this.tagStack);
	}

	private void requireStacksNotNull() {
		requireNonNullStacks(this.stacksByOption);
	}

	private void requireTagsNotNull() {
		requireNonNullTags(this.tagStack);
	}

	/**
	 * These checks throw IllegalArgumentException with no message.
	 */
	private static void requireNonNullStacks(Map stacks) {
		if (stacks == null) {
			throw new IllegalArgumentException();
		}
	}

	private static void requireNonNullTags(Collection tags) {
		if (tags == null) {
			throw new IllegalArgumentException();
		}
	}

	private static void requireNonEmptyStacks(Map stacks) {
		if (stacks.isEmpty()) {
			throw new IllegalArgumentException();
		}
	}

	private static void requireNonEmptyTags(Collection tags) {
		if (tags.isEmpty()) {
			throw new IllegalArgumentException();
		}
	}

	private static void requireStackType(Collection col) {
		if(!(col instanceof Stack)) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Tags are the current time in milliseconds as a decimal string, moved forward when needed so
	 * that each tag is greater than the previous one.
	 */
	private static long lastTransactionTag;

	/**
	 * The static field is shared by all navigators, and synchronized keeps tags from concurrent
	 * callers distinct. Example: with lastTransactionTag at 1700 and the clock still at 1700, the
	 * result is "1701".
	 */
	private static synchronized String newTransactionTag() {
		long tag = System.currentTimeMillis();
		if (tag <= lastTransactionTag) {
			tag = lastTransactionTag + 1;
		}
		lastTransactionTag = tag;
		return "" + tag;
	}
}
