/*
 * Supplies one carousel fragment per account to a view pager, building each fragment from a Bundle
 * that carries the account and whether it is the only one. A null account list gives zero pages.
 * Because getItemPosition reports every page as changed, notifyDataSetChanged makes the pager drop
 * and rebuild its fragments, so edits to the account list reach the screen.
 */
package es.dalbevik.unicajamovil.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import es.dalbevik.unicajamovil.accounts.view.fragments.AccountCarouselFrg;
import es.dalbevik.unicajamovil.common.model.Account;

import java.util.List;

/**
 * Pager Adapter that shows an {@link AccountCarouselFrg} for each account.
 */
public class AccountPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<Account> accounts;

    public AccountPagerAdapter(Context context, FragmentManager fm, List<Account> accounts) {
        super(fm);
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putSerializable("account", accounts.get(position));
        // True only when the list holds exactly one account, e.g. size 1 gives true and size 3
        // gives false; the boolean is boxed and stored as a serializable value.
        args.putSerializable("singleAccount", accounts.size() == 1);

        // Lanza el fragmento correspondiente
        return Fragment.instantiate(context, AccountCarouselFrg.class.getName(), args);
    }

    /**
     * Always reports the page as changed (POSITION_NONE) so pages are recreated.
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
