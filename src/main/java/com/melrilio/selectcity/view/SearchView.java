/*
 * Overlay search panel for city selection. show() makes it visible, hides an outside view and
 * disables the list at the current level of an ATCMutableListView; hide() reverses each of these
 * and clears the input. Every text edit, and the keyboard search or done action, runs search(),
 * which asks CityModel for matches and switches between the result list and the no-data layout.
 * Tapping a result passes its SearchBean to the registered listener and then hides the panel. The
 * two outside views are remembered from show() so that hide() can restore them.
 */
package com.melrilio.selectcity.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.selectcity.R;
import com.melrilio.selectcity.adapter.CitySearchAdapter;
import com.melrilio.selectcity.bean.SearchBean;
import com.melrilio.selectcity.module.CityModel;

import java.util.List;

public class SearchView extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClicked(SearchBean bean);
    }

    private FrameLayout mDelete;
    private EditText mSearch;
    private Button mCancel;
    private FrameLayout mLayoutList;
    private ListView mListView;
    private RelativeLayout mLayoutNoData;

    private Context mContext;
    private CitySearchAdapter mAdapter;

    /**
     * Saved by show() so hide() can make it visible again; when null, there is nothing to restore.
     */
    private View mSearchViewInCitySelectAdapter;
    /**
     * Saved by show() so hide() can re-enable the list at its current level.
     */
    private ATCMutableListView mMutableListView;
    /**
     * Set by show() and hide(); onKeyDown reads it through isShowing() to decide whether the back
     * key closes the panel.
     */
    private boolean isSearchViewShowing;

    public boolean isShowing() {
        return isSearchViewShowing;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private OnItemClickListener onItemClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: init() inflates and finds the views that setListeners() attaches to, and
     * initData() creates the adapter that item clicks read from.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setListeners();
        initData();
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_cityselect_search,this);

        mDelete = findViewById(R.id.layout_delete);
        mSearch = findViewById(R.id.et_search);
        mCancel = findViewById(R.id.button_cancel);
        mLayoutList = findViewById(R.id.layout_listview);
        mListView = findViewById(R.id.listview);
        mLayoutNoData = findViewById(R.id.layout_no_data);
    }

    private void setListeners() {
        mDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which runs search("") and hides
                // both result layouts; the lines below hide them directly as well.
                mSearch.setText("");
                mDelete.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(GONE);
                mLayoutList.setVisibility(GONE);
            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {


                String key = editable.toString();
                // Runs on each edit, so every keystroke queries CityModel again.
                search(key);

                if (!TextUtils.isEmpty(key)) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }
        });
        // 输入框焦点监听
        mSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete button shows only while the field has focus and holds text; losing
                // focus always hides it.
                if(hasFocus){
                    String key = mSearch.getText().toString();
                    if(TextUtils.isEmpty(key)){
                        mDelete.setVisibility(View.GONE);
                    }else{
                        mDelete.setVisibility(View.VISIBLE);
                    }
                }else{
                    mDelete.setVisibility(View.GONE);
                }
            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and the done key close the keyboard and rerun the search;
                // returning true consumes the action, and any other action falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    ATCKeyBoardUtil.closeKeybord(mSearch, mContext);
                    String key = mSearch.getText().toString();
                    search(key);
                    return true;
                }
                return false;
            }
        });
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, or when getItem returns null, the tap does nothing and the
                // panel stays open.
                if(onItemClickListener != null){
                    SearchBean item = mAdapter.getItem(position);
                    if(item != null){
                        onItemClickListener.onItemClicked(item);
                        hide();
                    }
                }
            }
        });
    }

    private void initData() {
        mAdapter = new CitySearchAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Resets the result area and delete button before showing, so no results from an earlier
     * session remain visible.
     */
    public void show(View mSearchViewInCitySelectAdapter, ATCMutableListView childView) {
        isSearchViewShowing = true;
        setVisibility(VISIBLE);
        mLayoutNoData.setVisibility(GONE);
        mLayoutList.setVisibility(GONE);
        mDelete.setVisibility(GONE);

        this.mSearchViewInCitySelectAdapter = mSearchViewInCitySelectAdapter;
        mMutableListView = childView;

        mSearch.requestFocus();
        ATCKeyBoardUtil.openKeybord(mSearch, mContext);
        if(mSearchViewInCitySelectAdapter != null){
            mSearchViewInCitySelectAdapter.setVisibility(GONE);
        }

        if(mMutableListView != null){
            // Only the child list at the current level is disabled; hide() re-enables whichever
            // child is current when it runs.
            ATCMutableListChildView view = mMutableListView.getChildViewAt(mMutableListView.getCurrentLevel());
            if(view != null && view.getListView() != null){
                view.getListView().setEnabled(false);
            }
        }
    }

    public void hide() {
        isSearchViewShowing = false;
        setVisibility(GONE);

        // The adapter is emptied here; the setText("") below then triggers search(""), which only
        // hides the layouts.
        mAdapter.clearAll();
        mSearch.setText("");
        ATCKeyBoardUtil.closeKeybord(mSearch, mContext);
        if(mSearchViewInCitySelectAdapter != null){
            mSearchViewInCitySelectAdapter.setVisibility(VISIBLE);
        }
        if(mMutableListView != null){
            ATCMutableListChildView view = mMutableListView.getChildViewAt(mMutableListView.getCurrentLevel());
            if(view != null && view.getListView() != null){
                view.getListView().setEnabled(true);
            }
        }
    }

    private void search(String key) {
        // Whitespace-only input such as "  " counts as empty, so no lookup happens.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            mLayoutNoData.setVisibility(View.GONE);
            mLayoutList.setVisibility(View.GONE);
            return;
        }

        List<SearchBean> list = CityModel.getSearchKeywords(key, mContext);
        // A null or empty result list shows the no-data layout instead of the list.
        if (list != null && !list.isEmpty()) {
            mAdapter.setDataList(list);
            mLayoutList.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);
        } else {
            mLayoutList.setVisibility(View.GONE);
            mLayoutNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the panel and consumes the event only while it is showing; otherwise normal
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
