/*
 * Base for activities that finish a flow and then send the user onward. onCreate reads an optional
 * serialized contract and a fromMyArea flag from the launching intent. Subclasses later call
 * finishRouting, which either returns a result to the caller or runs their initViewModels, and
 * openMainOrContracts picks the next screen by whether a contract was received.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.os.Bundle;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

/**
 * Esta clase se encarga de la redirección a la parte autenticada de la aplicación.
 */

public abstract class ContractRouterActivity extends BaseActivity {

	/**
	 * Set only when the intent carries a non-null "contract" extra; while null,
	 * openMainOrContracts opens the contracts list instead of the main screen.
	 */
	protected Movement    contract     = null;
	protected boolean fromMyArea   = false;

	/**
	 * Final routing step. From "my area" it finishes with the result; otherwise it runs
	 * initViewModels.
	 */
	public void finishRouting() {
		if (fromMyArea) {
			finishWithResult();
		} else {
			initViewModels();
		}
	}

	public abstract void initViewModels ();
	public abstract void finishWithResult();

	protected void openMainOrContracts() {
		final Intent contratosIntent;
		// With a contract it becomes the application's selected account and is passed to
		// MainActivity; CLEAR_TOP drops any activities above an existing MainActivity.
		if (contract != null) {
			((UnicajaApplication) getApplication()).setSelectedAccount(contract);
			contratosIntent = new Intent(this, MainActivity.class);
			contratosIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contratosIntent.putExtra("contract", contract);
		} else {
			contratosIntent = new Intent(this, ContratosActivity.class);
		}
		startActivity(contratosIntent);
		// Closes the router so back does not return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			if (getIntent().getSerializableExtra("contract") != null) {
				contract = (Movement) getIntent().getSerializableExtra("contract");
			}
			fromMyArea = getIntent().getBooleanExtra("fromMyArea", false);
		}
	}
}
