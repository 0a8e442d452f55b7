package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseImageBinding;
import es.dalbevik.unicajamovil.login.SplashPresenter;
import es.dalbevik.unicajamovil.bizum.ui.deeplinking.DeeplinkingAccessActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.common.util.CallbackUrls;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Entry screen. It resets the TPP redirect state, handles PSD2 links, virtual-card links or push
 * data, and starts SplashPresenter after a delay.
 */
public class SplashActivity extends BaseActivity {

	SplashPresenter presenter;

	BaseImageBinding binding;

	private Handler splashHandler;

	/**
	 * Observador del presentador: al recibir un valor abre AnonymousActivity
	 * con la transicion compartida del logo.
	 */
	private final Observer<ServiceError> navigationObserver = new Observer<ServiceError>() {

		@Override
		public void onChanged(final ServiceError serviceError) {

			// Only a non-null ServiceError navigates. A null value is ignored.
			if (serviceError != null) {
				Intent anonymousIntent = new Intent(SplashActivity.this, AnonymousActivity.class);
				// The logo view is the shared element, under the transition_shared_logo name.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SplashActivity.this, binding.imageView, getString(R.string.transition_shared_logo));
				startActivity(anonymousIntent, options.toBundle());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

		ViewAnimations.fadeIn(binding.containerLayout, 1500L);
		// Clears TPP state from any earlier launch before this intent is examined.
		TppRedirectManager.setTppActive(false);
		TppRedirectManager.setConfirmation(null);
		// Se comprueba si se lanza desde un enlace o una push para tratar sus datos
		if (getIntent().getExtras() != null || getIntent().getData() != null) {
			// Tratamiento de enlaces de PSD2
			if (getIntent().getData() != null && getIntent().getData() instanceof Uri && Uri.decode(getIntent().getData().toString()).contains(TppRedirectManager.psd2Catalog)) {
				// The instance is not kept; only its construction from the link is used.
				new TppRedirectManager(getIntent().getData());
				Intent intent = new Intent(this, DeeplinkingAccessActivity.class);
				intent.setData(getIntent().getData());
				startActivity(intent);
				finish();
			} else if (getIntent().getData() != null && getIntent().getData() instanceof Uri && Uri.decode(getIntent().getData().toString()).contains("mis-tarjetas-virtuales")) { // Enlaces a tarjetas virtuales
				// Virtual-card links store the callbacks and set biometric option 0 with
				// navigation pending. The splash then continues normally.
				CallbackUrls.parseCallbacks(getIntent().getData());
				BiometricHelper.setSelectedOption(0);
				BiometricHelper.setPendingNavigation(true);
			} else if (getIntent().getData() != null) { // Resto de enlaces (dynamic links, como los de Bizum)
				Intent intent = new Intent(this, DeeplinkingAccessActivity.class);
				intent.setData(getIntent().getData());
				startActivity(intent);
				finish();
			} else { //Resto de pushes
				// Any other extras are treated as push data.
				processPushData(getIntent().getExtras());
			}
		}

		// A link handed on to DeeplinkingAccessActivity opens its own access screen.
		if (isFinishing()) {
			return;
		}
		// Tras 2,5 segundos se arranca el presentador y se oculta el logo
		// The handler is built on the main thread in onCreate. The 2500 ms delay lets the 1500 ms
		// fade-in finish first.
		splashHandler = new Handler();
		splashHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter = new SplashPresenter(SplashActivity.this, navigationObserver);
				presenter.start();
				ViewAnimations.fadeOut(binding.containerLayout, 500L);
			}

		}, 2500L);

	}

	@Override
	protected void onDestroy() {
		if (splashHandler != null) {
			splashHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Parsear el mensaje de la push
	 * @param extras datos de la push
	 */
	private void processPushData(Bundle extras)
	{
		// Only Bizum notifications store cod_mensaje and numOperacion. A missing key stores null.
		Map<String,String> data = extractPushData(extras);
		if(BizumHelper.isBizumNotification(data))
		{
			AppPreferences prefs = AppPreferences.getInstance(this);
			prefs.setCodMensaje(data.get("cod_mensaje"));
			prefs.setNumOperacion(data.get("numOperacion"));
		}
	}

	/**
	 * Extraer los parametros de la push y formatear los datos
	 * @param extras datos de la push
	 * @return un mapa con los datos parseados
	 */
	public static Map<String, String> extractPushData(Bundle extras)
	{
		// extras must be non-null. Values that are not Strings are dropped, so requireNonNull
		// cannot fail on the kept entries.
		Map <String,String> data = new HashMap<>();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value instanceof String){
				data.put(key, Objects.requireNonNull(extras.getString(key)));
			}
		}

		// A numOperacion parsed from "datos" replaces any numOperacion sent directly in the push.
		if(data.containsKey("datos"))
		{
			data.put("numOperacion",BizumHelper.parseOperationNumber(data.get("datos")));
		}
		return data;
	}
}
