/*
 * Hosts a single ContractWebFragment that shows a web page picked by the urlArgument and
 * contractId intent extras, under a toolbar whose buttons post messages into that page's WebView.
 * The toolbar back button, both right buttons and the system back key all go through
 * toolBarListener, which takes an entry of getErrorMessages() by index and sends it to the page.
 * Two broadcast receivers reload the fragment when a transfer or the favourites list is updated.
 * They are registered in onCreate and unregistered in onDestroy.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ToolBarLayoutBinding;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;

public class SPAWebActivity extends SessionActivity {

	private ToolBarLayoutBinding binding = null;
	private String urlArgument;
	private String contractId;

	private Fragment fragment = null;

	/**
	 * Messages are taken by fixed index: 0 for back, 2 for the left right-side button and 3 for
	 * the rightmost one.
	 */
	private NormalButtonsHandler toolBarListener = new NormalButtonsHandler() {

		@Override
		public void onRightRightClick() {
			if (getErrorMessages() != null)
				sendMessage(getErrorMessages().get(3));
		}

		@Override
		public void onBackClick() {
			// Back is handed to the page only when message 0 exists and is non-empty; otherwise
			// the activity closes, so with no messages back acts as a plain finish.
			if (getErrorMessages() != null && getErrorMessages().get(0) != null && !getErrorMessages().get(0).isEmpty()){
				sendMessage(getErrorMessages().get(0));
			}else{
				finish();
			}


		}

		@Override
		public void onRightLeftClick() {
			if (getErrorMessages() != null)
				sendMessage(getErrorMessages().get(2));
		}

		// Null entries are skipped, and the WebView is looked up by id in the current layout on
		// every call.
		private void sendMessage(final String message) {
			if (message != null) {
				SpaMessageHelper.sendSpaMessage((WebView) findViewById(R.id.webView), message);
			}
		}
	};

	private BroadcastReceiver favoriteListUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			((ContractWebFragment)fragment).reload();
		}
	};

	/**
	 * Unlike the favourites receiver, this one shows a success banner before reloading.
	 */
	private BroadcastReceiver transferenceUpdatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			FloatingMessage.showSuccess(SPAWebActivity.this, getString(R.string.update_favorite_sucess_message));
			((ContractWebFragment)fragment).reload();
		}
	};

	/**
	 * Registra los receptores de los eventos de transferencia actualizada y de lista de favoritos actualizada.
	 */
	private void initViewModels() {

		// Each receiver gets its own filter, and onDestroy unregisters both, so this must run
		// exactly once per instance.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("es.dalbevik.unicajamovil.core.views.activities.TRANSFERENCE_UPDATED_EVENT");
		registerReceiver(transferenceUpdatedReceiver, intentFilter);

		IntentFilter intentFilterFavorite = new IntentFilter();
		intentFilterFavorite.addAction("es.dalbevik.unicajamovil.core.views.activities.TRANSFERENCE_UPDATE_FAVORITE_LIST_EVENT");
		registerReceiver(favoriteListUpdateReceiver, intentFilterFavorite);
	}

	public void setToolBarVisible(boolean visible) {
		if (binding.toolBar != null) {
			binding.toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the system back key through the toolbar back logic so the page can handle it
		// first.
		toolBarListener.onBackClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViewModels();

		if(getIntent()!= null){
			this.urlArgument = getIntent().getStringExtra("urlArgument");
			this.contractId = getIntent().getStringExtra("contractId");
		}

		binding = DataBindingUtil.setContentView(this, R.layout.activity_spa_webview);
		setToolBar(binding.toolBar);

		if (binding.toolBar != null) {
			binding.toolBar.setNormalTintDrawables(true);
			binding.toolBar.setNormalButtonsHandler(toolBarListener);
		}

		// After recreation the framework has already restored the fragment in frameContainer;
		// reusing it avoids adding a second copy.
		if (savedInstanceState != null) {
			fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
			if (fragment != null) {
				return;
			}
		}

		Bundle bundle = new Bundle();
		// The extras are passed unchanged as fragment arguments, and either may be null if the
		// intent lacked it.
		bundle.putString("urlArgument",urlArgument);
		bundle.putString("contractId",contractId);

		fragment = Fragment.instantiate(getBaseContext(), ContractWebFragment.class.getName(), bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.frameContainer, fragment);
		fragmentTransaction.addToBackStack((String)null);
		fragmentTransaction.commit();
	}


	@Override
	protected void onDestroy() {
		unregisterReceiver(transferenceUpdatedReceiver);
		unregisterReceiver(favoriteListUpdateReceiver);
		super.onDestroy();
	}
}
