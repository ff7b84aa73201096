/*
 * Shows one category's background music as a paged, pull-to-refresh list with an error or empty
 * view in its place when nothing has loaded. The category id and name come from the arguments set
 * through newInstance and are read in onCreate, before onCreateView sends the first request.
 * Pull-to-refresh, load-more and the error view's retry all call loadMusics, which asks for page
 * mPageIndex. On success it replaces or extends mMusics, the list the adapter holds, then moves to
 * the next page. Visibility switches between the list and AHErrorLayout depending on whether any
 * rows exist.
 */
package com.melrilio.atcvideokit.bgm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.bgm.bean.BGMResultBean;
import com.melrilio.atcvideokit.utils.PermissionUtil;
import com.melrilio.atcvideokit.view.AHErrorLayout;
import com.melrilio.atcvideokit.view.refreshableview.AHRefreshableListView;
import com.melrilio.atcvideokit.view.refreshableview.RefreshableView;
import com.melrilio.atcvideokit.view.refreshableview.tipview.TipViewController;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BGMListFragment extends Fragment {
    /**
     * The system property "atcvideokit.bgm.host" points the music list at another host.
     */
    private static final String URL_PATH = "/comm_v1.0.0/comm/music/list";
    /**
     * Used when the system property is unset; every request URL is this host followed by URL_PATH.
     */
    private static final String DEFAULT_HOST = "https://comm.app.videokit.example";
    private static final String TAG = "BGMListFragment";
    public static final String KEY_TYPE_NAME ="type_name";
    public static final String KEY_TYPE_ID ="type_id";
    /**
     * When mPageIndex equals this value, the next successful response replaces the list instead of
     * extending it.
     */
    public static final int PAGE_INDEX_INIT=0;
    private long mTypeId;
    private String mTypeName;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged before it shows.
     */
    private List<Music> mMusics = new ArrayList<>();
    private BGMediaListAdapter mBGMediaListAdapter;
    private AHErrorLayout mAHErrorLayout;
    /**
     * Page the next request asks for; it advances only after a non-empty page arrives, so a failed
     * or empty load asks for the same page again next time.
     */
    private int mPageIndex = 0;

    private AHRefreshableListView mListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTypeId stays 0 and mTypeName null, and the request still goes out
        // with type 0.
        Bundle bundle=getArguments();
        if(bundle!=null){
            mTypeName=bundle.getString(KEY_TYPE_NAME);
            mTypeId=bundle.getLong(KEY_TYPE_ID);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bgm, null);
        mListView = (AHRefreshableListView) view.findViewById(R.id.listview_bgm);
        mAHErrorLayout = (AHErrorLayout) view.findViewById(R.id.error_layout);
        mBGMediaListAdapter = new BGMediaListAdapter(getActivity(), mMusics);
        mListView.setBackgroundColor(getResources().getColor(R.color.bgm_title_bg_color));
        mListView.setAdapter(mBGMediaListAdapter);

        //下拉刷新
        mListView.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isTriggerByIdle) {
                // Resetting to the first page makes the next success clear mMusics before adding,
                // so a refresh replaces the old rows.
                mPageIndex = PAGE_INDEX_INIT;
                loadMusics();
                return true;
            }
        });
        //加载更多
        mListView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean autoLoad) {
                // Uses the current mPageIndex, which the last successful load has already moved
                // past the pages on screen.
                loadMusics();
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the holder that the adapter's getView sets on each row, so the row's
                // MusicPlayView is reached without another lookup.
                BGMediaListAdapter.BGMListViewHolder bgmListViewHolder = (BGMediaListAdapter.BGMListViewHolder) view.getTag();
                bgmListViewHolder.mMusicPlayView.playMusic();
            }
        });

        mAHErrorLayout.setErrorMessage(getResources().getString(R.string.bgm_list_play_error_tip));
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadMusics();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        // The loading state stays until the first response swaps it for the list or an error view.
        mAHErrorLayout.setErrorType(AHErrorLayout.TYPE_LOADING);
        loadMusics();
        // Asks for external storage permission with request code 1; the first load has already
        // been started.
        PermissionUtil.getExternalStoragePermissions(getActivity(), 1);
        return view;
    }

    public static BGMListFragment newInstance(Bundle bundle) {
        BGMListFragment fragmentNew =new BGMListFragment();
        fragmentNew.setArguments(bundle);
        return fragmentNew;

    }

    /**
     * 加载音乐列表数据
     */
    private void loadMusics() {
        HttpUtil.Builder builder =new HttpUtil.Builder();
        // Each request asks for 10 items of category mTypeId at page mPageIndex, and the callbacks
        // below update both mMusics and the views.
        builder.tag(TAG)
                .url(System.getProperty("atcvideokit.bgm.host", DEFAULT_HOST) + URL_PATH)
                .param("type",String.valueOf(mTypeId))
                .param("pageindex", String.valueOf(mPageIndex))
                .param("pagesize", String.valueOf(10))
                .success(new Success() {
                    @Override
                    public void success(Response response, String d) {
                        // An empty body leaves the screen as it is.
                        if (!EmptyUtil.isEmpty(d)) {
                            BGMResultBean resultBean = GsonUtil.fromJson(d, new TypeToken<BGMResultBean>() {
                            }.getType());
                            // Only a zero returncode with at least one item counts as data;
                            // anything else goes to the else branch.
                            if (resultBean != null && resultBean.returncode == 0 && resultBean.result.list.size() > 0) {
                                mAHErrorLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                // Example: after a refresh mPageIndex is 0, so the old rows are
                                // cleared and the new page's items take their place; on later
                                // pages the items are appended.
                                if (mPageIndex == PAGE_INDEX_INIT) {
                                    mMusics.clear();
                                }
                                if (mListView.isDataRefreshing()) {
                                    mListView.onRefreshComplete();
                                }
                                mMusics.addAll(resultBean.result.list);
                                mBGMediaListAdapter.notifyDataSetChanged();
                                // Load-more completion is signalled only for pages after the
                                // first, because the first page is ended by onRefreshComplete
                                // above.
                                if (mPageIndex > PAGE_INDEX_INIT && mListView.isDataLoadingMore()) {
                                    mListView.onLoadMoreComplete();
                                }
                                mPageIndex++;
                            } else {
                                // No usable data: on the first page the no-data view shows only if
                                // nothing was loaded before; otherwise the old rows stay and only
                                // the refresh spinner stops.
                                if (mPageIndex == PAGE_INDEX_INIT) {
                                    if (mMusics.size() == 0) {
                                        mAHErrorLayout.setVisibility(View.VISIBLE);
                                        mAHErrorLayout.setErrorType(AHErrorLayout.TYPE_NO_DATA);
                                        mListView.setVisibility(View.GONE);
                                    } else {
                                        mAHErrorLayout.setVisibility(View.GONE);
                                        mListView.setVisibility(View.VISIBLE);
                                        if (mListView.isDataRefreshing()) {
                                            mListView.onRefreshComplete();
                                        }
                                    }
                                } else {
                                    if (mListView.isDataLoadingMore()) {
                                        mListView.onLoadMoreComplete();
                                    }
                                }
                            }
                        }
                    }
                })
                .failed(new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException e) {
                        LogUtil.d(TAG, e.toString());
                        // A failed first page replaces the list with a network-error view only
                        // when there are no rows; rows already loaded stay visible.
                        if (mPageIndex == PAGE_INDEX_INIT) {
                            if (mMusics.size() == 0) {
                                mAHErrorLayout.setVisibility(View.VISIBLE);
                                mAHErrorLayout.setErrorType(AHErrorLayout.TYPE_NETWORK_ERROR);
                                mListView.setVisibility(View.GONE);
                            }
                        }
                        if (mListView.isDataRefreshing()) {
                            mListView.onRefreshComplete();
                            // A failed pull-to-refresh also shows a tip for 2000 ms, because the
                            // old rows remain on screen.
                            TipViewController.showTip(mListView, mListView.getResources().getString(R.string.bgm_list_play_error_tip), 2000L);
                        }
                        if (mListView.isDataLoadingMore()) {
                            mListView.onLoadMoreComplete();
                        }
                    }
                }).doRequest(false);
    }
}
