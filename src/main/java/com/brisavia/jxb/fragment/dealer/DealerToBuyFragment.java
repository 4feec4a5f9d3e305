/*
 * Shows a dealer's goods as a two-column grid, filtered by category radio buttons built from a
 * server response, with pull-to-refresh and paged load-more. initData reads the dealer id from
 * MMKV into the shared paramBean, wires the refresh, item-click and load-more listeners, then
 * requests the categories. The category response adds one button per category and checks the
 * first, which triggers the first page request. Every page request goes through getData, which
 * snapshots isLoadMore and pageIndex, serializes the shared param to JSON and drops any response
 * whose snapshot no longer matches those fields. totalCount adds up the items shown so far and is
 * compared with the server's total to decide whether load-more stays on.
 */
package com.brisavia.jxb.fragment.dealer;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.GoodsDetailActivity;
import com.brisavia.jxb.activity.dealer.SearchGoodsActivity;
import com.brisavia.jxb.adapter.GoodsPageRvAdapter;
import com.brisavia.jxb.api.GoodsCategoryApi;
import com.brisavia.jxb.api.GoodsPageApi;
import com.brisavia.jxb.api.GoodsTypeApi;
import com.brisavia.jxb.bean.GoodsPageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 经销商端的 fragment
 */
public class DealerToBuyFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvShopNameDealerIndex;
    private RadioGroup rgFilterGoodsType;
    private RecyclerView rvGoodsToBuy;
    /**
     * Shared request body reused by every getData call; paramBean, its nested filter, carries the
     * dealer id, keyword and the currently selected category id.
     */
    private GoodsPageParam param;
    private GoodsPageRvAdapter goodsPageRvAdapter;
    //控制加载更多
    private boolean isLoadMore;
    //当前加载的数据总数
    private int totalCount;
    private GoodsPageParam.ParamBean paramBean;
    private int hisCheckedCategoryPosition = 0;
    /**
     * The pull-to-refresh container around the grid; it is hidden, and lltNoDataGoodsPage shown
     * instead, when a first page comes back empty.
     */
    private SwipeRefreshLayout refreshGoodsPage;
    private LinearLayout lltNoDataGoodsPage;

    //每页加载数量
    private int pageSize=20;
    //当前加载的页数
    private int pageIndex=1;

    /**
     * Inflates the layout and binds the views; initData uses these fields, so it can only run
     * after this method.
     */
    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_buy, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.llt_search_goods).setOnClickListener(this);
        tvShopNameDealerIndex = view.findViewById(R.id.tv_shop_name_dealer_index);
        rgFilterGoodsType = view.findViewById(R.id.rg_dealer_to_buy);
        refreshGoodsPage = view.findViewById(R.id.refresh_goods_to_buy);
        rvGoodsToBuy = view.findViewById(R.id.rv_goods_to_buy);

        // Two items per row.
        rvGoodsToBuy.setLayoutManager(new GridLayoutManager(getContext(), 2));

        lltNoDataGoodsPage = view.findViewById(R.id.llt_no_data_goods_to_buy);
    }

    /**
     * Takes no arguments; the dealer id is read later from MMKV in initData, not passed in.
     */
    public static DealerToBuyFragment newInstance() {
        DealerToBuyFragment dealerToBuyFragment = new DealerToBuyFragment();
        return dealerToBuyFragment;
    }

    @Override
    protected void initData() {
        // The dealer id stored under DEALER_ID is what scopes every goods page request.
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        param = new GoodsPageParam();
        paramBean = new GoodsPageParam.ParamBean();
        paramBean.setDealerId(dealerId);
        paramBean.setKeyword("");
        // Starts with no items; the first successful page fills it through setNewInstance.
        goodsPageRvAdapter = new GoodsPageRvAdapter(null);
        refreshGoodsPage.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull resets to a first-page, non-load-more request, so the response replaces the list
        // instead of appending to it.
        refreshGoodsPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvGoodsToBuy.setAdapter(goodsPageRvAdapter);
        goodsPageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores rapid repeat taps so one tap opens a single detail screen.
                if (!BtnFastClickUtils.isFastClick()) {
                    // The adapter holds the page-list beans from GoodsPageApi, so the item is cast
                    // back to that type to read its goods id.
                    GoodsPageApi.Bean.DataBean.PageListBean item = (GoodsPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    //跳转到商品详情界面
                    startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("goodsId", item.getGoodsId()));
                }
            }
        });
        // pageIndex is advanced before getData because getData reads it; if that page then fails,
        // the response handlers step it back by one.
        goodsPageRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // Only the categories drive the first page load: no page is requested until a category
        // button is checked.
        getGoodsCategory();
        getGoodsType();
    }


    private void getGoodsCategory() {
        EasyHttp.post(this)
                .api(new GoodsCategoryApi())
                .request(new HttpCallbackProxy<GoodsCategoryApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsCategoryApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A code of 0 means success; any other code shows the server message as a
                        // long toast and adds no buttons.
                        if (result.getCode() == 0) {
                            List<GoodsCategoryApi.Bean.DataBean> data = result.getData();
                            if (data != null) {
                                // One ColorStateList is shared by all category buttons so their
                                // text color follows their checked state.
                                ColorStateList colorStateList = getContext().getResources().getColorStateList(R.color.selector_rb_goods_category_text_color);

                                // The listener is attached before the buttons are added, and it
                                // keeps this response's data list for lookups.
                                rgFilterGoodsType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            // Buttons are matched to categories by their text: the
                                            // first category whose name equals the button label
                                            // supplies the id, so two categories with the same
                                            // name both map to the earlier one.
                                            RadioButton rbFilterGoodsType = (RadioButton) group.findViewById(checkedId);
                                            String rbText = rbFilterGoodsType.getText().toString();
                                            LogUtils.d("分类按钮选中的rbText:" + rbText);
                                            for (int i = 0; i < data.size(); i++) {
                                                GoodsCategoryApi.Bean.DataBean dataBean = data.get(i);
                                                String categoryName = dataBean.getCategoryName();
                                                if (categoryName.equals(rbText)) {
                                                    paramBean.setCategoryId(dataBean.getCategoryId());
                                                    // Switching category starts again from page 1 with a
                                                    // replacing response, like a pull-to-refresh.
                                                    isLoadMore = false;
                                                    pageIndex=1;
                                                    getData();
                                                    return;
                                                }
                                            }
                                    }
                                });
                                for (int i = 0; i < data.size(); i++) {
                                    LogUtils.d(data.get(i));
                                    GoodsCategoryApi.Bean.DataBean dataBean = data.get(i);
                                    String categoryName = dataBean.getCategoryName();
                                    RadioButton rb = new RadioButton(getContext());
                                    // Each button fills the group's height and sizes to its text,
                                    // with a 5dp gap after it.
                                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    layoutParams.setMarginEnd(SizeUtils.dp2px(5));
                                    rb.setText(categoryName);
                                    rb.setLayoutParams(layoutParams);
                                    // Short names get wider side padding so buttons look similar
                                    // in width: a two-character name gets 12dp each side, a
                                    // three-character name 6dp.
                                    if (categoryName.length() > 2) {
                                        rb.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
                                    } else {
                                        rb.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
                                    }
                                    //去除左侧的圆形
                                    rb.setButtonDrawable(null);
                                    rb.setGravity(Gravity.CENTER);
                                    // The drawable selector, together with the ColorStateList, is
                                    // what marks the checked button once the radio circle is
                                    // removed.
                                    rb.setBackgroundResource(R.drawable.selector_rb_goods_category);
                                    rb.setTextColor(colorStateList);
                                    rgFilterGoodsType.addView(rb);
                                    // The first category is selected by default; because the
                                    // button is already in the group, checking it also fires the
                                    // group listener set above.
                                    if (i == 0) {
                                        rb.setChecked(true);
                                        paramBean.setCategoryId(dataBean.getCategoryId());
                                        getData();
                                    }
                                }
                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void getData() {
        // Page index, page size and filter are copied into the shared param on every call. Callers
        // set isLoadMore and pageIndex first, because this method reads both and the response
        // handlers compare them with the values captured here.
        final boolean loadMore = isLoadMore;
        final int requestPageIndex = pageIndex;
        // The shared param is overwritten on each call, so the JSON string built next holds this
        // call's values even if paramBean changes later.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String s = new Gson().toJson(param);
        LogUtils.d("获取产品分页的请求参数:" + s);

        EasyHttp.post(this)
                .api(new GoodsPageApi())
                .json(s)
                .request(new HttpCallbackProxy<GoodsPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPageApi.Bean result) {
                        // The spinner is stopped before the staleness check, so a dropped response
                        // still ends a pull-to-refresh.
                        refreshGoodsPage.setRefreshing(false);
                        super.onHttpSuccess(result);
                        // Drops responses that no longer match the current request. Example: a
                        // load-more for page 3 is in flight when the user pulls to refresh,
                        // setting isLoadMore false and pageIndex 1; the page 3 reply then sees a
                        // mismatch and is ignored.
                        if (loadMore != isLoadMore || requestPageIndex != pageIndex) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            GoodsPageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<GoodsPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // After the check above, isLoadMore equals the snapshot, so this
                                // follows the mode the request was sent in.
                                if (isLoadMore) {
                                    // Traced with pageSize 20 and totalItems 45: page 1 shows 20
                                    // and enables load-more; page 2 makes totalCount 40, a full
                                    // page below 45, so loading completes normally; page 3 returns
                                    // 5, fewer than 20, so load-more ends.
                                    totalCount = totalCount + pageList.size();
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
                                    // A first-page response resets the running count to this
                                    // page's size.
                                    totalCount = pageList.size();
                                    LogUtils.d("获取产品分页totalCount:" + totalCount);
                                    // With no items the empty view replaces the grid; the adapter
                                    // keeps whatever it held before.
                                    if (totalCount == 0) {
                                        lltNoDataGoodsPage.setVisibility(View.VISIBLE);
                                        refreshGoodsPage.setVisibility(View.GONE);
                                    } else {
                                        lltNoDataGoodsPage.setVisibility(View.GONE);
                                        refreshGoodsPage.setVisibility(View.VISIBLE);
                                        goodsPageRvAdapter.setNewInstance(pageList);
                                        // More items exist on the server than this first page
                                        // holds, so load-more is switched on; otherwise it is
                                        // ended at once.
                                        if (pageList.size() < totalItems) {
                                            goodsPageRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }

                            }
                        } else {
                            // A non-zero code on a load-more rolls pageIndex back, so the next
                            // load-more asks for the same page again.
                            Toaster.show(result.getMessage());
                            if (loadMore) {
                                pageIndex--;
                                goodsPageRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshGoodsPage.setRefreshing(false);
                        // This handler has no earlier staleness check, so it rolls back only while
                        // the failed request is still the current load-more; a refresh or category
                        // switch since then has already reset pageIndex.
                        if (loadMore && isLoadMore && requestPageIndex == pageIndex) {
                            pageIndex--;
                            goodsPageRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取商品分页失败");
                    }
                });
    }

    /**
     * Posts GoodsTypeApi with no request body; a non-zero code shows the server message as a long
     * toast.
     */
    private void getGoodsType() {
        EasyHttp.post(this)
                .api(new GoodsTypeApi())
                .request(new HttpCallbackProxy<GoodsTypeApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(GoodsTypeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            result.getData();
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    /**
     * Unlike getData, builds its own GoodsPageParam and sets none of its fields, so the dealer,
     * category and paging held in paramBean are not sent; a non-zero code shows the server message
     * as a long toast.
     */
    private void getGoodsPage() {
        GoodsPageParam param = new GoodsPageParam();
        String goodsPageParamJson = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new GoodsPageApi())
                .json(goodsPageParamJson)
                .request(new HttpCallbackProxy<GoodsPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPageApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            GoodsPageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<GoodsPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }


    /**
     * Rapid repeat taps are ignored; the search entry is the only view that registers this
     * listener, and it opens the goods search screen.
     */
    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.llt_search_goods:
                    startActivity(new Intent(getContext(), SearchGoodsActivity.class));
                    break;
            }
        }
    }
}
