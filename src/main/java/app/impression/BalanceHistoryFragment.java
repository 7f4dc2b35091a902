/*
 * Screen that shows the user's current balance and a list of past balance entries. When online,
 * onCreateView enqueues the history request and adds a banner ad; offline, it shows the network
 * error dialog and the balance saved in mApp instead. BalanceHistoryCallback fills items and
 * refreshes adapter, and TransferItemClickListener reads items by tapped position, so these
 * package-visible fields are shared by all three classes.
 */
package app.impression;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.TransferHistoryAdapter;
import app.model.BalanceEntry;

import okhttp3.ResponseBody;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.RecyclerItemTouchListener;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

import retrofit2.Call;

public class BalanceHistoryFragment extends Fragment {

    BaseApiService apiService;
    /**
     * Recreated as an empty list on each onCreateView; both the adapter and the click listener
     * index into it.
     */
    ArrayList<BalanceEntry> items = null;
    private RecyclerView recyclerView;
    private View rootView;
    TransferHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_balance_history, container, false);

        apiService = ApiProvider.getApiService();

        // Looked up before the network branches, because both the offline branch and
        // BalanceHistoryCallback write to it.
        balanceText = (TextView) rootView.findViewById(R.id.tvBalance);

        if (AppUtils.isNetworkConnected(getActivity())) {
            // The request is only enqueued here; its callback, which uses items and adapter
            // assigned further down, runs after this method has returned.
            loadBalanceHistory();


            final RelativeLayout adView = rootView.findViewById(R.id.adView_View);
            final AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(mApp.getAdmobBanner());
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            mAdView.loadAd(adRequest.build());

            adView.addView(mAdView);
        }

        // Offline, the balance saved in mApp is shown, and neither the request nor the banner is
        // started.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showNetworkErrorDialog(getActivity());
            balanceText.setText(mApp.getBalance());
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cardList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        items = new ArrayList<>();
        adapter = new TransferHistoryAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        // A tap on a row goes to TransferItemClickListener, which opens the transfer detail screen
        // for that entry.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), recyclerView, new TransferItemClickListener(BalanceHistoryFragment.this)));

        return rootView;

    }

    TextView balanceText;

    private void loadBalanceHistory() {
        try {
            // Shown before the call is enqueued; BalanceHistoryCallback closes it on both a reply
            // and a failure.
            AppUtils.showProgressDialog(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ResponseBody> call = apiService.balanceHistory(mApp.getUserID());
        call.enqueue(new BalanceHistoryCallback(BalanceHistoryFragment.this));
    }

}
