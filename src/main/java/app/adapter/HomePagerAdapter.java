/*
 * Supplies the pages of a swipeable home screen: position 0 is a CustomPaymentFragment and
 * position 1 a BalanceHistoryFragment, each created new when the pager asks for it. The page count
 * is whatever the caller passes in and is not taken from these two cases.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.impression.BalanceHistoryFragment;
import app.impression.CustomPaymentFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    int pageCount;
    public HomePagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount=pageCount;
    }
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new CustomPaymentFragment();
            case 1:
                return new BalanceHistoryFragment();
            default:
                return null;
        }
    }
}
