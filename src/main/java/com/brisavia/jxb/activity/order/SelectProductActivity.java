/*
 * Lets the user pick goods from a paged, searchable and filterable server list, then hands the
 * picked goods back to the calling screen. initData reads the already-chosen goods from the intent
 * and builds a single request object. It then wires the refresh, row-check and load-more callbacks
 * and fires the first page request together with the two filter-option requests. getData is the
 * only page loader: search, pull-to-refresh, filter picks and load-more each set pageIndex and
 * isLoadMore before calling it, and its callback reads those two fields to choose between
 * replacing and appending rows. selectedGoodsList is the shared selection: row taps, the check-all
 * box and every loaded page read or change it, and confirm returns it.
 */
package com.brisavia.jxb.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.SelectProductRvAdapter;
import com.brisavia.jxb.api.GoodsCategoryApi;
import com.brisavia.jxb.api.GoodsPageForOrderSettingApi;
import com.brisavia.jxb.api.GoodsTypeApi;
import com.brisavia.jxb.bean.GoodsPageForOrderSettingParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProductActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearchSelectProduct;
    private RecyclerView rvSelectProduct;
    //关联适配器
    private SelectProductRvAdapter selectProductRvAdapter;
    //得到所有的商品分页信息请求参数
    private GoodsPageForOrderSettingParam param;
    /**
     * Filter and keyword body nested inside param. Search and filter picks change it in place, so
     * each later getData call sends the latest combination.
     */
    private GoodsPageForOrderSettingParam.ParamBean paramBean;
    /**
     * Rows per request. getData also uses it as a threshold: a page shorter than this means the
     * server has no further rows.
     */
    private int pageSize = 20;
    /**
     * Page number sent to the server, starting at 1. It is rolled back by one when a load-more
     * request fails, so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Only the load-more callback sets this to true. It tells the response handler to append
     * rather than replace, and whether to undo the pageIndex increment on failure.
     */
    private boolean isLoadMore;
    /**
     * Running count of rows shown. It is compared with the server's totalItems to decide when
     * load-more stops.
     */
    private int totalCount;
    /**
     * Picker labels for goods types. Index 0 is the "all" entry, so picker position p maps to
     * goodsTypeDatas index p - 1.
     */
    private List<String> goodsTypeNames = new ArrayList<>();
    /**
     * Same layout as goodsTypeNames, but indexed against goodsCategoryDatas.
     */
    private List<String> goodsCategoryNames = new ArrayList<>();
    //获得所有商品分类的信息集合
    private List<GoodsTypeApi.Bean.DataBean> goodsTypeDatas;
    //获得所有商品大类的信息集合
    private List<GoodsCategoryApi.Bean.DataBean> goodsCategoryDatas;
    private LinearLayout lltNoDataSelectProduct;
    private SwipeRefreshLayout refreshSelectProduct;
    private TextView tvFilterGoodsType;
    private TextView tvFilterGoodsCategory;
    /**
     * Goods currently chosen, matched everywhere by goodsId and not by object identity, because
     * rows reloaded from the server are new objects. It is filled from the intent and returned on
     * confirm.
     */
    private List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> selectedGoodsList;
    private CheckBox cbCheckAllProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_select_product).setOnClickListener(this);
        tvFilterGoodsType = (TextView) findViewById(R.id.tv_filter_goods_type);
        findViewById(R.id.llt_filter_goods_type).setOnClickListener(this);
        tvFilterGoodsCategory = (TextView) findViewById(R.id.tv_filter_goods_category);
        findViewById(R.id.llt_filter_goods_category).setOnClickListener(this);
        findViewById(R.id.tv_cancel_select_product).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_product).setOnClickListener(this);
        refreshSelectProduct = (SwipeRefreshLayout) findViewById(R.id.refresh_select_product);
        rvSelectProduct = (RecyclerView) findViewById(R.id.rv_select_product);
        rvSelectProduct.setLayoutManager(new LinearLayoutManager(this));
        lltNoDataSelectProduct = (LinearLayout) findViewById(R.id.llt_no_data_select_product);
        cbCheckAllProduct = (CheckBox) findViewById(R.id.cb_check_all_select_product);
        // Check-all only reaches rows already in the adapter. Rows that arrive on later pages get
        // their marks from selectedGoodsList inside getData, not from this box.
        cbCheckAllProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The rows already loaded into the adapter are checked or unchecked, and join
                // selectedGoodsList (once) or leave it.
                List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> list = selectProductRvAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(isChecked);
                    // Every entry with the row's goodsId is removed before the optional add, so no
                    // id appears twice; walking backwards keeps indices valid while removing.
                    // Example: loaded rows 5 and 7, list [7], box checked: row 5 adds, giving
                    // [7,5]; row 7 is removed and re-added, giving [5,7]. Unchecking would leave
                    // [].
                    for (int j = selectedGoodsList.size() - 1; j >= 0; j--) {
                        if (selectedGoodsList.get(j).getGoodsId() == list.get(i).getGoodsId()) {
                            selectedGoodsList.remove(j);
                        }
                    }
                    if (isChecked) {
                        selectedGoodsList.add(list.get(i));
                    }
                }
                selectProductRvAdapter.notifyDataSetChanged();
            }
        });
        etSearchSelectProduct = (EditText) findViewById(R.id.et_search_select_product);
        etSearchSelectProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, with the trimmed keyword from
                // page 1. Returning true consumes every editor action, including actions that are
                // not search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchSelectProduct);
                    String search = etSearchSelectProduct.getText().toString().trim();
                    paramBean.setKeyword(search);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });
    }

    private void initData() {
        //接收传递过来的产品列表
        selectedGoodsList = (List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean>) getIntent().getSerializableExtra("selectList");
        //得到商品的分页信息请求
        param = new GoodsPageForOrderSettingParam();
        param.setPageSize(pageSize);
        paramBean = new GoodsPageForOrderSettingParam.ParamBean();
        // Empty id lists mean no type or category filter. showSelect later replaces them with a
        // one-element list or with an empty list again.
        List<Integer> categoryIds = new ArrayList<>();
        List<Integer> typeIds = new ArrayList<>();
        paramBean.setKeyword("");
        paramBean.setCategoryIds(categoryIds);
        paramBean.setTypeIds(typeIds);
        paramBean.setBipProductCode("");
        paramBean.setProductCode("");
        paramBean.setIsUp(1);
        paramBean.setBeginTime("");
        paramBean.setEndTime("");
        List<String> goodsItems = new ArrayList<>();
        paramBean.setGoodsItems(goodsItems);
        refreshSelectProduct.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh reloads page 1 with the current keyword and filters, replacing all rows.
        refreshSelectProduct.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        //设置适配器
        selectProductRvAdapter = new SelectProductRvAdapter(null);
        selectProductRvAdapter.addChildClickViewIds(R.id.iv_check_select_product_item);
        selectProductRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps inside the fast-click window are ignored, so a quick double tap cannot
                // toggle the same row twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean pageListBean = (GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    int goodsId = pageListBean.getGoodsId();
                    if (view.getId() == R.id.iv_check_select_product_item) {
                        // Unchecking removes only the first entry with the same goodsId. Checking
                        // appends the row object itself, so the list and the displayed row share
                        // that object and its check flag.
                        boolean isCheck = pageListBean.isCheck();
                        if (isCheck) {
                            //状态置为 未选中
                            pageListBean.setCheck(false);
                            int index = -1;
                            //将当前的item移除选中的集合
                            for (int i = 0; i < selectedGoodsList.size(); i++) {
                                int goodsId1 = selectedGoodsList.get(i).getGoodsId();
                                if (goodsId == goodsId1) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                selectedGoodsList.remove(index);
                            }
                        } else {
                            //状态置为 选中
                            pageListBean.setCheck(true);
                            //加入到选中的集合
                            selectedGoodsList.add(pageListBean);
                        }
                        //刷新适配器
                        selectProductRvAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Load-more advances the page before requesting; the failure paths in getData undo this
        // increment.
        selectProductRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        rvSelectProduct.setAdapter(selectProductRvAdapter);
        //获取数据
        getData();
        //得到商品分类
        getGoodsType();
        //得到商品大类
        getGoodsCategory();
    }

    private void getData() {
        // Page index and the shared paramBean are written into param just before serializing, so
        // the body reflects the state at call time.
        param.setPageIndex(pageIndex);
        param.setParam(paramBean);
        // The body is sent as a JSON string built by Gson rather than as form fields.
        String toJson = new Gson().toJson(param);
        LogUtils.d("获取产品分页的请求参数:" + toJson);
        EasyHttp.post(this)
                .api(new GoodsPageForOrderSettingApi())
                .json(toJson)
                .request(new HttpCallbackProxy<GoodsPageForOrderSettingApi.Bean>(SelectProductActivity.this) {
                    @Override
                    public void onHttpSuccess(GoodsPageForOrderSettingApi.Bean result) {
                        // The spinner stops on any server reply, whether or not the code signals
                        // success.
                        refreshSelectProduct.setRefreshing(false);
                        super.onHttpSuccess(result);
                        // Code 0 is success; any other code shows the server message.
                        if (result.getCode() == 0) {
                            GoodsPageForOrderSettingApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // Each incoming row is marked checked if its goodsId is already in
                                // selectedGoodsList, so choices survive refresh, search, filter
                                // changes and paging. Rows whose id is absent keep whatever check
                                // state the parsed object carries.
                                for (int i = 0; i < pageList.size(); i++) {
                                    GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                                    int goodsId = pageListBean.getGoodsId();
                                    for (int j = 0; j < selectedGoodsList.size(); j++) {
                                        int goodsId1 = selectedGoodsList.get(j).getGoodsId();
                                        if (goodsId == goodsId1) {
                                            //将此item的状态置为 选中
                                            pageListBean.setCheck(true);
                                            break;
                                        }
                                    }
                                }
                                if (isLoadMore) {
                                    //是加载更多,刷新适配器
                                    totalCount = totalCount + pageList.size();
                                    selectProductRvAdapter.addData(pageList);
                                    //总数量已经大于等于需要展示的商品,停止加载更多
                                    if (pageList.size() < pageSize) {
                                        selectProductRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            selectProductRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            selectProductRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    //不是加载更多,适配器直接setData
                                    totalCount = pageList.size();
                                    LogUtils.d("获取产品分页totalCount:" + totalCount);
                                    // An empty first page still clears the adapter, then swaps the
                                    // list area for the no-data layout. A non-empty page swaps the
                                    // list area back.
                                    if (totalCount == 0) {
                                        selectProductRvAdapter.setNewInstance(pageList);
                                        lltNoDataSelectProduct.setVisibility(View.VISIBLE);
                                        refreshSelectProduct.setVisibility(View.GONE);
                                    } else {
                                        lltNoDataSelectProduct.setVisibility(View.GONE);
                                        refreshSelectProduct.setVisibility(View.VISIBLE);
                                        selectProductRvAdapter.setNewInstance(pageList);
                                        // Load-more is enabled only when the first page does not
                                        // hold all totalItems. For example, with totalItems 12, a
                                        // first page of 12 rows ends loading at once.
                                        if (pageList.size() < totalItems) {
                                            selectProductRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            selectProductRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else {
                            // On a non-zero code during load-more, the page increment is undone
                            // and the footer shows failure, so a retry asks for the same page.
                            if (isLoadMore) {
                                pageIndex--;
                                selectProductRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshSelectProduct.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            selectProductRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取商品分页失败");
                    }
                });
    }

    private void getGoodsType() {
        // Fetches goods types for the type picker. Names are appended after an "all" entry, and
        // only initData calls this, so the list is filled once per screen.
        EasyHttp.post(this).api(new GoodsTypeApi()).request(new HttpCallbackProxy<GoodsTypeApi.Bean>(SelectProductActivity.this) {
            @Override
            public void onHttpSuccess(GoodsTypeApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    goodsTypeDatas = result.getData();
                    if (goodsTypeDatas != null) {
                        goodsTypeNames.add("全部分类");
                        for (int i = 0; i < goodsTypeDatas.size(); i++) {
                            goodsTypeNames.add(goodsTypeDatas.get(i).getTypeName());
                        }
                    }
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取产品分类失败");
            }
        });
    }

    private void getGoodsCategory() {
        // Mirrors getGoodsType, filling goodsCategoryNames and goodsCategoryDatas for the category
        // picker.
        EasyHttp.post(this).api(new GoodsCategoryApi()).request(new HttpCallbackProxy<GoodsCategoryApi.Bean>(SelectProductActivity.this) {
            @Override
            public void onHttpSuccess(GoodsCategoryApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    goodsCategoryDatas = result.getData();
                    if (goodsCategoryDatas != null) {
                        goodsCategoryNames.add("全部大类");
                        for (int i = 0; i < goodsCategoryDatas.size(); i++) {
                            goodsCategoryNames.add(goodsCategoryDatas.get(i).getCategoryName());
                        }
                    }
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取产品大类失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One fast-click guard covers every button, so rapid taps cannot open two pickers or
        // finish twice.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_select_product:
                case R.id.tv_cancel_select_product:
                    finish();
                    break;
                case R.id.llt_filter_goods_type:
                    showSelect(goodsTypeNames, "商品分类", tvFilterGoodsType);
                    break;
                case R.id.llt_filter_goods_category:
                    showSelect(goodsCategoryNames, "品项大类", tvFilterGoodsCategory);
                    break;
                // Confirm returns the selection only when it is non-empty; see addList.
                case R.id.tv_confirm_select_product:
                    addList();
                    break;
            }
        }
    }

    /**
     * Shows a wheel picker over the option names. The title string also decides which filter the
     * pick changes, so the titles passed from onClick must equal the literals compared below.
     */
    private void showSelect(List<String> datas, String title, TextView tvFilter) {
        // The list is still empty while the option request has not returned, or if it failed or
        // returned null data.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);
        picker.setData(datas);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // Position 0 is the "all" entry and sends an empty id list. Any other position p
                // uses data item p - 1; for example, position 3 filters by goodsTypeDatas.get(2).
                // Either pick restarts at page 1 and replaces the rows, while the other filter and
                // the keyword stay as they were.
                tvFilter.setText(datas.get(position));
                if ("商品分类".equals(title)) {
                    List<Integer> list = new ArrayList<>();
                    if (position != 0) {
                        int typeId = goodsTypeDatas.get(position - 1).getTypeId();
                        list.add(typeId);
                    }
                    paramBean.setTypeIds(list);
                    pageIndex = 1;
                    isLoadMore = false;
                    getData();
                } else if ("品项大类".equals(title)) {
                    List<Integer> list = new ArrayList<>();
                    if (position != 0) {
                        int categoryId = goodsCategoryDatas.get(position - 1).getCategoryId();
                        list.add(categoryId);
                    }
                    paramBean.setCategoryIds(list);
                    pageIndex = 1;
                    isLoadMore = false;
                    getData();
                }
            }
        });
        picker.show();
    }

    private void addList() {
        // With nothing chosen, a toast is shown and the screen stays open.
        if (selectedGoodsList.size()== 0) {
            Toaster.showLong("请选择产品");
        } else {
            //返回需要返回的数据到上一页
            Intent intent = new Intent();
            // The whole selection is returned under "goods" with result code 331. This includes
            // goods passed in by the caller that never appeared in a loaded page here.
            intent.putExtra("goods", (Serializable) selectedGoodsList);
            setResult(331, intent);
            finish();
        }
    }
}
