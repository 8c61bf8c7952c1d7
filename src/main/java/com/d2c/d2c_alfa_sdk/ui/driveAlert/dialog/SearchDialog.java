/*
 * Runs a bottom-anchored place-search dialog with two panels. The start panel shows how many
 * places are collected, a count the presenter fetches, and how many are in the local search
 * history. Its tvSearch row opens the search panel, which builds the adapter. Keyword searches go
 * through TencentSearch ten results per page and fill SearchAdapter, with more pages loaded as the
 * list scrolls. Picking a result adds it to a per-user history, stored as JSON in shared
 * preferences, and passes its LatLng to OnClickSiteListener. The collect and history rows dismiss
 * the dialog and forward the click to the same listener.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter.SearchAdapter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapSearchContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.GeofenceMapSearchPresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.widget.SketchLengthFilter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchDialog extends BaseDialogFragment implements GeofenceMapSearchContract.view {
    private ImageView ivClose;
    private ImageView ivClear;
    private EditText etSearch;
    private TextView tvSearch;
    private RecyclerView rvList;
    private LinearLayout llCollectParent;
    private LinearLayout llSearchParent;
    private RelativeLayout rlCollect;
    private RelativeLayout rlHistory;
    private TextView tvCollect;
    private TextView tvHistory;
    private FrameLayout flClose;
    private OnClickSiteListener listener;
    private TencentSearch tencentSearch;

    /**
     * Holds the 1-based page for the next request. It resets to 1 on any text edit or new search,
     * rises by one on each load-more, and drops back by one when a later page fails.
     */
    private int mSearchPageIndex = 1;
    private SearchAdapter adapter;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private String userId;
    private Disposable disposable;
    /**
     * Holds the search history read in initView. Every picked result is appended, and the whole
     * list is written back under "search_result" + userId.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    GeofenceMapSearchPresenter mPresenter;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_search;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Creates the search client lazily; search() repeats this check in case it runs first.
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        mPresenter = new GeofenceMapSearchPresenter(this);
        userId = (String) DataRoute.getInstance().getData("userid");
        llCollectParent = (LinearLayout) view.findViewById(R.id.llCollectParent);
        tvSearch = (TextView) view.findViewById(R.id.tvSearch);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        rlCollect = (RelativeLayout) view.findViewById(R.id.rlCollect);
        rlHistory = (RelativeLayout) view.findViewById(R.id.rlHistory);
        tvCollect = (TextView) view.findViewById(R.id.tvCollect);
        tvHistory = (TextView) view.findViewById(R.id.tvHistory);


        llSearchParent = (LinearLayout) view.findViewById(R.id.llSearchParent);
        flClose = (FrameLayout) view.findViewById(R.id.flClose);
        etSearch = (EditText) view.findViewById(R.id.etSearch);

        ivClear = (ImageView) view.findViewById(R.id.ivClear);

        rvList = (RecyclerView) view.findViewById(R.id.rvList);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        setEditTextLimit(etSearch);
        initListener();
        // Gson returns null for a null value, so a user with no stored history gets an empty list
        // and the label reads "0 " plus the hint string; three stored items give "3 ".
        String value = TXSharedPreferencesUtils.getValue("search_result" + userId);
        Type listType = new TypeToken<List<SearchResultObject.SearchResultData>>() {
        }.getType();
        addSearchList = GsonHelper.getGson().fromJson(value, listType);
        if (addSearchList == null) {
            addSearchList = new ArrayList<>();
        }
        tvHistory.setText(addSearchList.size() + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
        // The presenter's answer comes back through getCollectList(BaseResponse) or
        // getCollectListError, and both fill tvCollect.
        getCollectList();
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // Clearing the adapter and resetting the page makes the response handler treat the
                // reply as a first page, because an empty adapter takes setNewData. The adapter
                // exists only after tvSearch was clicked.
                adapter.setNewData(null);
                mSearchPageIndex = 1;
                ll_empty.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                search(etSearch.getText().toString().trim());
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including the clear button's setText, resets paging, but the results
                // already shown stay until the next search.
                mSearchPageIndex = 1;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the search panel and builds a fresh adapter with no data on every
                // click.
                llCollectParent.setVisibility(View.GONE);
                llSearchParent.setVisibility(View.VISIBLE);
                initAdapter();
            }
        });
        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, in both row handlers.
                dismiss();
                if (listener != null) {
                    listener.onClickCollect();
                }
            }
        });
        rlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickHistory();
                }
            }
        });

        // Empties the field and the list and hides the empty-state view. Like the search action,
        // it relies on the adapter already built by tvSearch.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                adapter.setNewData(null);
                ll_empty.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The filters run in array order on every insertion; each returns "" to drop the inserted text
     * or null to keep it. The first drops a lone space, the second drops a lone underscore, and
     * the third drops any insertion that does not wholly match the character class. The last is a
     * SketchLengthFilter built with 20. For example, pasting "ab c" fails the regex because the
     * space is outside the class, so the whole paste is dropped.
     */
    private void setEditTextLimit(EditText et) {
        InputFilter[] filters = {new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }, new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned dest, int dstart, int dend) {
                if (source.equals("_")) {
                    return "";
                }
                return null;
            }
        }, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String regEx = "[_|0-9|a-zA-Z|\u4e00-\u9fa5]+";
                Pattern pat = Pattern.compile(regEx);
                boolean rs = pat.matcher(source.toString()).matches();
                if (!rs) {
                    return "";
                }
                return null;
            }
        }, new SketchLengthFilter(20)};
        et.setFilters(filters);
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapter(R.layout.item_search, null);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter shadows the field, hence SearchDialog.this.adapter. A place picked
                // twice is stored twice. The history is saved before dismissing, and the listener
                // then gets the picked item's latLng.
                addSearchList.add(SearchDialog.this.adapter.getData().get(position));
                TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(addSearchList));
                dismiss();
                if (listener != null) {
                    listener.onClickSite(SearchDialog.this.adapter.getData().get(position).latLng);
                }
            }
        });
    }

    private void search(String keyWord) {
        //搜 索 框
        SearchParam.Region boundary = new SearchParam.Region();
        // The region takes its centre from BehaviorConstant.getPeopleLatLng() and its poi from
        // BehaviorConstant.getCity(), with autoExtend on; the keyword and page come from the
        // caller and mSearchPageIndex.
        boundary.autoExtend(true);
        boundary.center(BehaviorConstant.getPeopleLatLng());
        boundary.poi(BehaviorConstant.getCity());
        SearchParam searchParam = new SearchParam();
        searchParam.boundary(boundary);
        searchParam.keyword(keyWord);
        // The page size of 10 must match the size check below that decides whether more pages may
        // follow.
        searchParam.pageSize(10);
        searchParam.pageIndex(mSearchPageIndex);
        searchParam.orderby(true);
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }
        tencentSearch.search(searchParam, new HttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, Object obj) {
                        // A null result object gets the same empty-state view as a result with no
                        // data.
                        if (obj == null) {
                            adapter.setNewData(null);
                            rvList.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setBackgroundResource(R.mipmap.ic_map_search_empth);
                        } else {
                            SearchResultObject searchResultObject = (SearchResultObject) obj;
                            if (null == searchResultObject || null == searchResultObject.data
                                    || searchResultObject.data.size() == 0) {
                                // An empty page with results already shown only ends load-more and
                                // keeps the list. For example, with 20 matches, page 2 returns 10
                                // and page 3 returns nothing, so paging ends there.
                                if (!adapter.getData().isEmpty()) {
                                    adapter.loadMoreEnd(true);
                                    return;
                                }
                                adapter.setNewData(null);
                                rvList.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setBackgroundResource(R.mipmap.ic_map_search_empth);
                            } else {
                                // Re-registered on each non-empty page. On scroll it advances the
                                // page and searches again with the current field text.
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        mSearchPageIndex += 1;
                                        search(etSearch.getText().toString().trim());
                                    }
                                }, rvList);
                                // An empty adapter means this is the first page, so it replaces
                                // the data; later pages append.
                                if (adapter.getData().isEmpty()) {
                                    adapter.setNewData(searchResultObject.data);
                                } else {
                                    adapter.addData(searchResultObject.data);
                                }
                                // A full page of 10 may have more after it. With 25 matches, pages
                                // 1 and 2 return 10 and keep load-more open, and page 3 returns 5
                                // and ends it.
                                if (searchResultObject.data.size() == 10) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        // On a failed first page the list is cleared; a failed later page keeps the
                        // shown results. The response text is shown as a long toast.
                        if (!adapter.getData().isEmpty()) {
                            // Undoes the load-more increment, so a retry asks for the same page
                            // again.
                            mSearchPageIndex -= 1;
                            adapter.loadMoreFail();
                        } else {
                            adapter.setNewData(null);
                        }
                        Toast.makeText(SearchDialog.this.getActivity(), responseString, (Toast.LENGTH_LONG)).show();
                    }
                }

        );
    }


    private void getCollectList() {
        // Asks for page 1 with size 10; only the total in the reply is used, for the tvCollect
        // label.
        mPresenter.getCollectList(1, 10);
    }

    public void setListener(OnClickSiteListener listener) {
        this.listener = listener;
    }

    public interface OnClickSiteListener {
        void onClickSite(LatLng latLng);

        void onClickCollect();

        void onClickHistory();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void getCollectList(BaseResponse<CollectResponse> response) {
        // Code 0 shows the server's total, and any other code shows "0 ", the same text as the
        // error callback.
        if (response.getCode() == 0) {
            tvCollect.setText(response.getData().getTotal() + " "
                    + getActivity().getResources().getString(R.string.boundary_collect_hint2));
        } else {
            tvCollect.setText("0 " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
        }
    }

    @Override
    public void getCollectListError() {
        tvCollect.setText("0 " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
    }

    @Override
    public void show(FragmentManager manager, String Tag) {
        // If showing throws IllegalStateException, the exception is swallowed and the dialog
        // simply does not appear.
        try {
            super.show(manager, Tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while the host activity exists and is not
        // finishing.
        if (null != getActivity() && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getGravity() {
        // Anchors the dialog to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }
}
