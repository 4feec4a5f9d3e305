/*
 * Searches the dealer's goods by keyword and shows the results in a paged two-column grid; tapping
 * an item opens its detail screen with its goodsId. The keyboard search key and the search button
 * both move the keyword to the front of an in-memory history, save that history to MMKV as one
 * comma-joined string, reset to page 1 and call searchGoods. Pull-to-refresh reloads page 1 using
 * the box's current text, and reaching the list end requests the next page of the last searched
 * keyword. searchGoods and its callbacks share pageIndex, isLoadMore, totalCount and one reused
 * paramBean, and they use a snapshot of the first two to ignore stale responses.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.GoodsPageRvAdapter;
import com.brisavia.jxb.api.GoodsPageApi;
import com.brisavia.jxb.api.GoodsSearchWordsApi;
import com.brisavia.jxb.bean.GoodsPageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：换货单商品搜索页面
 */
public class SearchGoodsForChangeOrderActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content_search_goods;
    private LinearLayout llt_no_data_search_goods;
    private SwipeRefreshLayout refresh_search_goods;
    private RecyclerView rv_search_goods;
    /**
     * Past keywords, newest at index 0; each search path removes an existing copy first and trims
     * to nine before inserting, so the list holds at most ten entries with no duplicates.
     */
    private List<String> searchHistoryList;
    private String historySearch;
    private MMKV mmkv;
    private GoodsPageRvAdapter goodsPageRvAdapter;
    /**
     * Reused for every request: param carries the page index and size, while paramBean carries the
     * dealer id and the keyword last sent, which load-more reads back.
     */
    private GoodsPageParam param;
    private GoodsPageParam.ParamBean paramBean;
    /**
     * One-based page number; load-more increments it before sending, and a failed load-more
     * decrements it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True while the latest request should append to the list rather than replace it.
     */
    private boolean isLoadMore;
    /**
     * Number of items received since the last page-1 load, compared with the server's totalItems
     * to decide whether more pages remain.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before initView looks them up, and initView must run before initData
        // because initData attaches listeners and the adapter to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods_for_change_order);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_search_goods).setOnClickListener(this);
        findViewById(R.id.tv_search_goods).setOnClickListener(this);
        findViewById(R.id.tv_delete_content_serach_goods).setOnClickListener(this);
        et_content_search_goods = findViewById(R.id.et_content_search_goods);
        refresh_search_goods = findViewById(R.id.refresh_search_goods);
        rv_search_goods = findViewById(R.id.rv_search_goods);
        rv_search_goods.setLayoutManager(new GridLayoutManager(this, 2));
        llt_no_data_search_goods = findViewById(R.id.llt_no_data_search_goods);
    }

    private void initData() {
        // 缓存工具类
        mmkv = MMKV.defaultMMKV();
        // 经销商ID
        int dealerId = mmkv.decodeInt("DEALER_ID");
        param = new GoodsPageParam();
        paramBean = new GoodsPageParam.ParamBean();
        // The dealer id is read once from MMKV and then sent unchanged with every page request.
        paramBean.setDealerId(dealerId);
        paramBean.setKeyword("");
        // Starts empty; the first searchGoods response fills it.
        goodsPageRvAdapter = new GoodsPageRvAdapter(null);
        refresh_search_goods.setColorSchemeColors(Color.rgb(47, 223, 189));
        refresh_search_goods.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and reads the box text, which may differ from the
                // keyword that produced the list currently shown.
                isLoadMore = false;
                pageIndex = 1;
                String keyword = et_content_search_goods.getText().toString().trim();
                searchGoods(keyword);
            }
        });
        rv_search_goods.setAdapter(goodsPageRvAdapter);
        // 商品点击事件
        goodsPageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps that the click throttle reports as too fast, so one tap cannot open
                // two detail screens.
                if (!BtnFastClickUtils.isFastClick()) {
                    GoodsPageApi.Bean.DataBean.PageListBean pageListBean = (GoodsPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    startActivity(new Intent(SearchGoodsForChangeOrderActivity.this, GoodsDetailForChangeOrderActivity.class).putExtra("goodsId", pageListBean.getGoodsId()));
                }
            }
        });
        // 商品列表加载更多
        goodsPageRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page of the keyword that produced the shown list, even if the
                // box has been edited since.
                isLoadMore = true;
                pageIndex++;
                String keyword = paramBean.getKeyword();
                searchGoods(keyword);
            }
        });
        searchHistoryList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // 输入键盘搜索监听
        et_content_search_goods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(et_content_search_goods);
                    String keyword = et_content_search_goods.getText().toString().trim();
                    // History update, e.g. [a, b] plus a search for b gives [b, a]; with ten
                    // entries and a new word, the oldest (last) entry is dropped first.
                    if (searchHistoryList.contains(keyword)) {
                        searchHistoryList.remove(keyword);
                    }
                    if (searchHistoryList.size() > 9) {
                        searchHistoryList.remove(searchHistoryList.size() - 1);
                    }
                    searchHistoryList.add(0, keyword);
                    StringBuilder searchWordsSb = new StringBuilder();
                    for (int i = 0; i < searchHistoryList.size(); i++) {
                        String word = searchHistoryList.get(i);
                        if (i == 0) {
                            searchWordsSb.append(word);
                        } else {
                            searchWordsSb.append(",").append(word);
                        }
                    }
                    // Saved as one comma-joined string such as "b,a", replacing the previous
                    // value.
                    mmkv.encode("HISTORY_SEARCH", searchWordsSb.toString());
                    isLoadMore = false;
                    pageIndex = 1;
                    searchGoods(keyword);
                }
                // Returning true for every action id marks each editor action as handled, not only
                // the search action.
                return true;
            }
        });
        // First load when the screen opens: page 1 with an empty keyword.
        searchGoods("");
    }

    /**
     * 猜你想搜关键字接口
     */
    private void getSearchWords() {

        PostRequest request = EasyHttp.post(this);

        HttpCallbackProxy<GoodsSearchWordsApi.Bean> proxy = new HttpCallbackProxy<GoodsSearchWordsApi.Bean>(this) {

            @Override
            public void onHttpSuccess(GoodsSearchWordsApi.Bean result) {
                super.onHttpSuccess(result);
                // A code of 0 counts as success; any other code shows the server's message as a
                // long toast, and network failures are only logged.
                if (result.getCode() == 0) {
                    result.getData();
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取猜你想搜关键字失败");
            }
        };
        request.api(new GoodsSearchWordsApi()).request(proxy);
    }

    /**
     * 商品分页接口
     *
     * @param keyword 搜索关键字
     */
    private void searchGoods(String keyword) {
        // Snapshots the mode and page number at send time; the callbacks compare them with the
        // current fields to drop responses that belong to an older request.
        final boolean loadMore = isLoadMore;
        final int requestPageIndex = pageIndex;
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        // Storing the keyword here is what lets onLoadMore request further pages of the same
        // search.
        paramBean.setKeyword(keyword);
        param.setParam(paramBean);
        // The request body is serialized now, so later changes to param or paramBean do not affect
        // this request.
        String jsonParam = new Gson().toJson(param);
        LogUtils.d("获取产品分页的请求参数:" + jsonParam);
        PostRequest request = EasyHttp.post(this);
        HttpCallbackProxy<GoodsPageApi.Bean> proxy = new HttpCallbackProxy<GoodsPageApi.Bean>(this) {

            @Override
            public void onHttpSuccess(GoodsPageApi.Bean result) {
                // Stops the refresh spinner before the staleness check, so stale responses also
                // clear it.
                refresh_search_goods.setRefreshing(false);
                super.onHttpSuccess(result);
                // Example: a load-more for page 3 is in flight when the user refreshes, setting
                // isLoadMore to false and pageIndex to 1; its response carries loadMore true and
                // page 3, so it returns here without touching the list.
                if (loadMore != isLoadMore || requestPageIndex != pageIndex) {
                    return;
                }
                if (result.getCode() == 0) {
                    GoodsPageApi.Bean.DataBean data = result.getData();
                    // A null data block leaves the list and paging state as they were.
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<GoodsPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                        if (isLoadMore) {
                            // Worked case with pageSize 20 and totalItems 45: page 1 returns 20 (<
                            // 45, so load-more is enabled), page 2 brings the total to 40 with a
                            // full page (< 45, so loadMoreComplete), and page 3 returns 5 (< 20,
                            // so paging ends).
                            totalCount += pageList.size();
                            goodsPageRvAdapter.addData(pageList);
                            if (pageList.size() < pageSize) {
                                goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                if (totalCount >= totalItems) {
                                    goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    goodsPageRvAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        } else {
                            // A page-1 result resets the running count instead of adding to it.
                            totalCount = pageList.size();
                            // With no results the empty view replaces the refresh layout; the
                            // layout becomes visible again only when a later page-1 search returns
                            // items.
                            if (totalCount == 0) {
                                llt_no_data_search_goods.setVisibility(View.VISIBLE);
                                refresh_search_goods.setVisibility(View.GONE);
                            } else {
                                llt_no_data_search_goods.setVisibility(View.GONE);
                                refresh_search_goods.setVisibility(View.VISIBLE);
                                // Replaces the whole list, dropping pages loaded for the previous
                                // keyword.
                                goodsPageRvAdapter.setNewInstance(pageList);
                                if (pageList.size() < totalItems) {
                                    goodsPageRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    }
                } else {
                    Toaster.show(result.getMessage());
                    // Only a load-more rolls back its page number and marks the footer as failed;
                    // a page-1 error leaves the current list as it is.
                    if (loadMore) {
                        pageIndex--;
                        goodsPageRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                refresh_search_goods.setRefreshing(false);
                // Rolls back only if this request was a load-more and is still the latest one, so
                // a stale failure cannot decrement a page number that a refresh has already reset.
                if (loadMore && isLoadMore && requestPageIndex == pageIndex) {
                    pageIndex--;
                    goodsPageRvAdapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取商品分页失败");
            }
        };
        // The parameters are posted as a JSON body.
        request.api(new GoodsPageApi()).json(jsonParam).request(proxy);
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_search_goods:
                    finish();
                    break;
                case R.id.tv_search_goods:
                    // Same history and search steps as the keyboard search action, triggered here
                    // by the search button.
                    String keyword = et_content_search_goods.getText().toString().trim();
                    if (searchHistoryList.contains(keyword)) {
                        searchHistoryList.remove(keyword);
                    }
                    if (searchHistoryList.size() > 9) {
                        searchHistoryList.remove(searchHistoryList.size() - 1);
                    }
                    searchHistoryList.add(0, keyword);
                    StringBuilder searchWordsSb = new StringBuilder();
                    for (int i = 0; i < searchHistoryList.size(); i++) {
                        String word = searchHistoryList.get(i);
                        if (i == 0) {
                            searchWordsSb.append(word);
                        } else {
                            searchWordsSb.append(",").append(word);
                        }
                    }
                    mmkv.encode("HISTORY_SEARCH", searchWordsSb.toString());
                    isLoadMore = false;
                    pageIndex = 1;
                    searchGoods(keyword);
                    break;
                case R.id.tv_delete_content_serach_goods:
                    // Clearing the box does not start a search; the current list stays until the
                    // next search or refresh.
                    et_content_search_goods.setText("");
                    break;
            }
        }
    }
}
