/*
 * Drives a dealer's goods search screen: a keyword box, saved search history tags,
 * server-suggested "guess you want" tags, and a two-column paged result grid with pull-to-refresh
 * and load-more. Typed searches, the search button and suggested-tag taps go through one routine
 * that reorders the history, saves it to MMKV as one comma-joined string, resets paging and calls
 * searchGoods. searchGoods sends the shared GoodsPageParam as JSON, and its callback either
 * replaces or appends the grid depending on isLoadMore. The fields pageIndex, isLoadMore,
 * totalCount and the keyword in paramBean carry paging state between a search, its refreshes and
 * its load-more requests.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.GoodsPageRvAdapter;
import com.brisavia.jxb.api.GoodsPageApi;
import com.brisavia.jxb.api.GoodsSearchWordsApi;
import com.brisavia.jxb.bean.GoodsPageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener
{
    private EditText et_content_search_goods;
    private TextView tv_history_search_text;
    private TagFlowLayout flow_history_search;
    /**
     * Raw comma-joined history read once in initData; later searches update searchHistoryList and
     * storage, not this field.
     */
    private String historySearch;
    private TextView tv_guess_you_want_search_text;
    private TagFlowLayout flow_guess_you_want_search;
    private SwipeRefreshLayout refresh_search_goods;
    private RecyclerView rv_search_goods;

    private MMKV mmkv;
    /**
     * Newest first; each search handler drops the last entry when the list already holds ten or
     * more, then inserts the new word at the front.
     */
    private List<String> searchHistoryList;

    private GoodsPageParam param;
    private GoodsPageParam.ParamBean paramBean;
    private GoodsPageRvAdapter goodsPageRvAdapter;

    /**
     * One-based page number sent with each request; a failed load-more steps it back so a retry
     * asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean isLoadMore;
    /**
     * Number of items loaded so far for the current keyword; compared with the server's total to
     * decide when load-more ends.
     */
    private int totalCount;
    private LinearLayout llt_no_data_search_goods;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // initView must run before initData, because initData attaches adapters and listeners to
        // the views that initView looks up; getSearchWords fills the suggestion tags later, when
        // its response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        initImmersionBar();
        initView();
        initData();
        getSearchWords();
    }

    private void initView()
    {
        findViewById(R.id.iv_back_search_goods).setOnClickListener(this);
        findViewById(R.id.tv_search_goods).setOnClickListener(this);
        findViewById(R.id.tv_delete_content_serach_goods).setOnClickListener(this);

        et_content_search_goods = findViewById(R.id.et_content_search_goods);
        tv_history_search_text = findViewById(R.id.tv_history_search_text);
        flow_history_search = findViewById(R.id.flow_history_search);

        tv_guess_you_want_search_text = findViewById(R.id.tv_guess_you_want_search_text);
        flow_guess_you_want_search = findViewById(R.id.flow_guess_you_want_search);

        refresh_search_goods = findViewById(R.id.refresh_search_goods);
        rv_search_goods = findViewById(R.id.rv_search_goods);
        // Two columns, so each grid row holds two goods cards.
        rv_search_goods.setLayoutManager(new GridLayoutManager(this,2));

        llt_no_data_search_goods = findViewById(R.id.llt_no_data_search_goods);
    }

    private void initData()
    {
        //获取缓存实例
        mmkv = MMKV.defaultMMKV();
        //获取经销商id
        int dealerId = mmkv.decodeInt("DEALER_ID");

        // param and paramBean are created once and reused by every searchGoods call, which only
        // overwrites the page, size and keyword.
        param = new GoodsPageParam();
        paramBean = new GoodsPageParam.ParamBean();
        paramBean.setDealerId(dealerId);
        paramBean.setKeyword("");
        goodsPageRvAdapter = new GoodsPageRvAdapter(null);

        refresh_search_goods.setColorSchemeColors(Color.rgb(47, 223, 189));
        refresh_search_goods.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                isLoadMore = false;
                pageIndex = 1;
                // Uses the text now in the box, so a refresh searches whatever is typed even if it
                // was never submitted, and it does not touch the history.
                String keyWord = et_content_search_goods.getText().toString().trim();
                searchGoods(keyWord);
            }
        });

        rv_search_goods.setAdapter(goodsPageRvAdapter);
        goodsPageRvAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // Drops taps that come too quickly after the previous one, so a double tap does
                // not open the detail screen twice.
                if (!BtnFastClickUtils.isFastClick())
                {
                    // Grid items are page-list beans from GoodsPageApi; only goodsId is passed to
                    // the detail screen, under the extra key "goodsId".
                    GoodsPageApi.Bean.DataBean.PageListBean pageListBean = (GoodsPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    Intent intent = new Intent(SearchGoodsActivity.this,GoodsDetailActivity.class);
                    intent.putExtra("goodsId",pageListBean.getGoodsId());
                    startActivity(intent);
                }
            }
        });

        goodsPageRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // pageIndex is advanced before the request, so searchGoods asks for the next page
                // of the keyword that produced the shown list.
                isLoadMore = true;
                pageIndex++;
                String keyWord = paramBean.getKeyword();
                searchGoods(keyWord);
            }
        });

        searchHistoryList = new ArrayList<>();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // MMKV gives null for a missing string key; TextUtils.isEmpty treats null and "" alike, so
        // both hide the history section.
        historySearch = mmkv.decodeString("HISTORY_SEARCH");
        if (TextUtils.isEmpty(historySearch))
        {
            tv_history_search_text.setVisibility(View.GONE);
            flow_history_search.setVisibility(View.GONE);
        }else
        {
            tv_history_search_text.setVisibility(View.VISIBLE);
            flow_history_search.setVisibility(View.VISIBLE);
            // Splits on the same comma the search handlers use to join the list when saving it.
            String[] hostorySearchArr = historySearch.split(",");
            for (int i = 0; i <hostorySearchArr.length; i++)
            {
                searchHistoryList.add(hostorySearchArr[i]);
            }
            // This adapter is only created when saved history existed at start, so on a first
            // visit the flow has no adapter and new words only show the next time the screen
            // opens.
            TagAdapter adapter = new TagAdapter<String>(searchHistoryList) {
                @Override
                public View getView(FlowLayout parent, int position, String text) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tv_history_search_flow_tag,
                            flow_history_search, false);
                    tv.setText(text);
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    tv_history_search_text.setVisibility(View.GONE);
                    flow_history_search.setVisibility(View.GONE);
                    tv_guess_you_want_search_text.setVisibility(View.GONE);
                    flow_guess_you_want_search.setVisibility(View.GONE);
                    String keyWords = searchHistoryList.get(position);
                    et_content_search_goods.setText(keyWords);
                    // Moves the cursor to the end of the inserted word.
                    et_content_search_goods.setSelection(keyWords.length());
                    isLoadMore = false;
                    pageIndex = 1;
                    // Unlike a typed search, picking a history tag neither moves it to the front
                    // nor saves the history again.
                    searchGoods(keyWords);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    LogUtils.d("unSelected的position:"+position);
                }
            };
            flow_history_search.setAdapter(adapter);
        }

        et_content_search_goods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        // 隐藏软键盘
                        KeyboardUtils.hideSoftInput(et_content_search_goods);
                        // The trimmed text is both the history entry and the keyword sent to the
                        // server.
                        String searchContent = et_content_search_goods.getText().toString().trim();
                        tv_history_search_text.setVisibility(View.GONE);
                        flow_history_search.setVisibility(View.GONE);
                        tv_guess_you_want_search_text.setVisibility(View.GONE);
                        flow_guess_you_want_search.setVisibility(View.GONE);
                        //如果存在相同搜索词，删掉原来的
                        if (searchHistoryList.contains(searchContent))
                        {
                            searchHistoryList.remove(searchContent);
                        }
                        //如果历史记录已有10条，则删掉末条
                        if (searchHistoryList.size() > 9)
                        {
                            searchHistoryList.remove(searchHistoryList.size() - 1);
                        }
                        //添加搜索词到首位
                        searchHistoryList.add(0,searchContent);
                        // Guards the first-visit case where no history adapter was set in
                        // initData.
                        if (flow_history_search.getAdapter() != null)
                        {
                            flow_history_search.getAdapter().notifyDataChanged();
                        }
                        // Joins entries with commas and no trailing separator, e.g.
                        // ["shoes","bag"] becomes "shoes,bag".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < searchHistoryList.size(); i++)
                        {
                            String searchWord = searchHistoryList.get(i);
                            if (i == 0)
                            {
                                sb.append(searchWord);
                            }else
                            {
                                sb.append(",").append(searchWord);
                            }
                        }
                        //记录搜索历史
                        mmkv.encode("HISTORY_SEARCH",sb.toString());
                        //初始化加载更多标志
                        isLoadMore = false;
                        //一开始默认页码为1
                        pageIndex = 1;
                        //搜索商品
                        searchGoods(searchContent);
                        break;
                    default:
                        break;
                }

                // Returns true for every action id, so the box consumes all editor actions, not
                // only search.
                return true;
            }
        });
    }

    /**
     * 获取猜你想搜的关键字
     */
    private void getSearchWords()
    {
        // The suggested words are independent of the dealer; the call is made once, when the
        // screen is created.
        EasyHttp.post(this)
                .api(new GoodsSearchWordsApi())
                .request(new HttpCallbackProxy<GoodsSearchWordsApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsSearchWordsApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0)
                        {
                           List<String> words = bean.getData();
                           // The adapter and the selection handler both read the same words list
                           // captured here, so a tag's position maps straight to its word.
                           flow_guess_you_want_search.setAdapter(new TagAdapter<String>(words) {
                               @Override
                               public View getView(FlowLayout parent, int position, String text) {
                                   TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_history_search_flow_tag, flow_guess_you_want_search, false);
                                   tv.setText(text);
                                   return tv;
                               }

                               @Override
                               public void onSelected(int position, View view) {
                                   super.onSelected(position, view);
                                   // searched as if typed: kept in the history too
                                   et_content_search_goods.setText(words.get(position));
                                   // Dispatches to the editor action listener set in initData,
                                   // which hides the tag sections, resets paging and runs the
                                   // search.
                                   et_content_search_goods.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                               }
                           });
                        }else
                        {
                            Toaster.showLong(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取猜你想搜关键字失败");
                    }
                });
    }

    /**
     * 分页获取经销商下的商品
     * @param keyword 搜索词
     */
    private void searchGoods(String keyword)
    {
        // Storing the keyword in paramBean is what lets onLoadMore ask for later pages of the same
        // search after the box text changes.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        paramBean.setKeyword(keyword);
        param.setParam(paramBean);
        // The whole param object, including the nested paramBean with dealer id and keyword, is
        // sent as the JSON request body.
        Gson gson = new Gson();
        String json = gson.toJson(param);
        LogUtils.d("获取产品分页的请求参数:"+json);
        EasyHttp.post(this)
                .api(new GoodsPageApi())
                .json(json)
                .request(new HttpCallbackProxy<GoodsPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPageApi.Bean bean) {
                        // Stops the refresh spinner for any response, before the result code is
                        // checked.
                        refresh_search_goods.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0)
                        {
                            GoodsPageApi.Bean.DataBean data = bean.getData();
                            if (data != null)
                            {
                                int totalItems = data.getTotalItems();
                                List<GoodsPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // isLoadMore was set by the caller before the request, so it tells
                                // this callback whether the page was asked for by load-more or is
                                // a first page.
                                if (isLoadMore) //加载更多
                                {
                                    // Example with pageSize 20 and totalItems 45: the first page
                                    // sets totalCount to 20, page two raises it to 40 and calls
                                    // loadMoreComplete, and page three brings 5 items, fewer than
                                    // 20, so load-more ends.
                                    totalCount += pageList.size();
                                    goodsPageRvAdapter.addData(pageList);
                                    if (pageList.size() < pageSize)
                                    {
                                        goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    }else
                                    {
                                        // A full page can still be the last one; e.g. 40 of 40
                                        // loaded ends load-more here instead of requesting an
                                        // empty page.
                                        if (totalCount >= totalItems)
                                        {
                                            goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }else
                                        {
                                            goodsPageRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                }else   //首页加载
                                {
                                    // A first page resets the running count rather than adding to
                                    // it, because setNewInstance below replaces the list.
                                    totalCount = pageList.size();
                                    if (totalCount == 0)
                                    {
                                        // An empty result hides the list and its refresh layout
                                        // and shows the no-data view; the clear button hides both
                                        // again.
                                        llt_no_data_search_goods.setVisibility(View.VISIBLE);
                                        refresh_search_goods.setVisibility(View.GONE);
                                    }else
                                    {
                                        llt_no_data_search_goods.setVisibility(View.GONE);
                                        refresh_search_goods.setVisibility(View.VISIBLE);
                                        goodsPageRvAdapter.setNewInstance(pageList);
                                        // Load-more is only enabled when the server reports more
                                        // items than this first page holds.
                                        if (pageList.size() < totalItems)
                                        {
                                            goodsPageRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        }else
                                        {
                                            goodsPageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        }else
                        {
                            // A non-zero code only rolls back paging for load-more; a failed first
                            // page leaves the current list as it was.
                            Toaster.show(bean.getMessage());
                            if (isLoadMore)
                            {
                                // Undoes the increment made in onLoadMore, and loadMoreFail lets
                                // the user retry that same page.
                                pageIndex--;
                                goodsPageRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Stops the spinner here as well, since the success path is not reached on
                        // a network failure.
                        refresh_search_goods.setRefreshing(false);
                        if (isLoadMore)
                        {
                            pageIndex--;
                            goodsPageRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取商品分页失败");
                    }
                });
    }


    @Override
    public void onClick(View v)
    {
        // Repeated fast taps on the back, search or clear buttons are ignored.
        if (!BtnFastClickUtils.isFastClick())
        {
            switch (v.getId())
            {
                //返回上一页
                case R.id.iv_back_search_goods:
                    finish();
                    break;
                //搜索商品
                case R.id.tv_search_goods:
                    // Same steps as the editor search action; both must keep the same history
                    // rules and the same storage key.
                    String searchContent = et_content_search_goods.getText().toString().trim();
                    tv_history_search_text.setVisibility(View.GONE);
                    flow_history_search.setVisibility(View.GONE);
                    tv_guess_you_want_search_text.setVisibility(View.GONE);
                    flow_guess_you_want_search.setVisibility(View.GONE);
                    //如果存在相同搜索词，删掉原来的
                    if (searchHistoryList.contains(searchContent))
                    {
                        searchHistoryList.remove(searchContent);
                    }
                    //如果历史记录已有10条，则删掉末条
                    if (searchHistoryList.size() > 9)
                    {
                        searchHistoryList.remove(searchHistoryList.size() - 1);
                    }
                    //添加搜索词到首位
                    searchHistoryList.add(0,searchContent);
                    if (flow_history_search.getAdapter() != null)
                    {
                        flow_history_search.getAdapter().notifyDataChanged();
                    }
                    // Joined with commas so initData can split the saved string back into entries.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < searchHistoryList.size(); i++)
                    {
                        String searchWord = searchHistoryList.get(i);
                        if (i == 0)
                        {
                            sb.append(searchWord);
                        }else
                        {
                            sb.append(",").append(searchWord);
                        }
                    }
                    //记录搜索历史
                    mmkv.encode("HISTORY_SEARCH",sb.toString());
                    //初始化加载更多标志
                    isLoadMore = false;
                    //一开始默认页码为1
                    pageIndex = 1;
                    //搜索商品
                    searchGoods(searchContent);
                    break;
                //删除当前输入的搜索词
                case R.id.tv_delete_content_serach_goods:
                    // Clearing the box returns to the start state: the history and suggestion
                    // sections are shown, and the results and no-data view are hidden.
                    et_content_search_goods.setText("");
                    tv_history_search_text.setVisibility(View.VISIBLE);
                    flow_history_search.setVisibility(View.VISIBLE);
                    tv_guess_you_want_search_text.setVisibility(View.VISIBLE);
                    flow_guess_you_want_search.setVisibility(View.VISIBLE);
                    refresh_search_goods.setVisibility(View.GONE);
                    llt_no_data_search_goods.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
