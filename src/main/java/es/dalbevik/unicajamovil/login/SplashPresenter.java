/*
 * Shows the splash layout and, on start, moves to AnonymousActivity with the logo as a
 * shared-element transition, finishing the splash two seconds later.
 */
package es.dalbevik.unicajamovil.login;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseImageBinding;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;

public class SplashPresenter {
  FragmentActivity activity;
  BaseImageBinding binding;

  // Espera antes de finalizar la actividad (en ms)
  private static final int DELAY_MS = 2000;

  public SplashPresenter(FragmentActivity activity, Observer<ServiceError> errorObserver) {
    this.activity = activity;
    // Setting the content view here supplies binding.imageView, which navigateToAnonymous uses as
    // the shared element.
    binding = DataBindingUtil.setContentView(activity, R.layout.activity_splash);
    AppPreferences.getInstance(activity);
  }


  /**
   * Pasamos directamente a un login anonimo
   */
  private void navigateToAnonymous() {
    if (activity != null) {
      Intent intent = new Intent(activity, AnonymousActivity.class);
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.imageView,
          activity.getString(R.string.transition_shared_logo));
      activity.startActivity(intent, options.toBundle());
      // The no-argument Handler binds to the calling thread's Looper, so start must run on a
      // thread that has one, such as the UI thread. The delay lets the transition play before
      // finishAffinity closes the splash.
      new android.os.Handler().postDelayed(new Runnable() {
        public void run() {
          activity.finishAffinity();
        }
      }, DELAY_MS);
    }
  }

  public void start() {
    navigateToAnonymous();
  }

}
