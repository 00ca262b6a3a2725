/*
 * Applies a successful news response to the fragment, for load type 1 (new items at the top) or 2
 * (items appended). It removes any tip row left by an earlier refresh, shows a count of new items
 * and merges the batch into feedList. It then informs channelDataCallback, caches the batch on a
 * new thread and pushes feedList to the adapter. When nothing arrives it falls back to cached
 * data. Every path that does not return early ends by clearing isReloading and calling f() on the
 * refresh view.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;

import java.util.ArrayList;

class NewsFeedResponseListener implements Response.Listener {

    final NewsFeedFgt fragment;

    final int loadType;

    NewsFeedResponseListener(NewsFeedFgt fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(Object response) {
        handleFeedList((ArrayList<NewsFeed>) response);
    }

    public void handleFeedList(ArrayList<NewsFeed> result) {
        // 如果现有列表中有提示，则删除该提示
        if (fragment.tipIndex != 0) {
            // tipIndex 0 means no tip row. A real tip row always sits at index 1 or higher because
            // it is appended after at least one item, so the first feed is never taken for a tip.
            fragment.feedList.remove(fragment.tipIndex);
            fragment.tipIndex = 0;
        }

        if (this.fragment.isReloading || loadType == 1) {
            // An empty refresh returns early, after ending the loading and refresh views.
            if (result == null || result.size() == 0) {
                fragment.isReloading = false;
                fragment.dismissLoading();
                fragment.refreshView.f();
                return;
            }
            // The count is taken before the tip row is appended, e.g. 8 new items show 又发现了8条新数据
            // while result then grows to 9.
            fragment.tipView.setText("又发现了" + result.size() + "条新数据");
            fragment.showNewDataTip();
        }

        // Only a type 1 load that is not a reload gets a style 900 row at the end of the batch.
        // The batch is later inserted at index 0 of feedList, so the row's index in result is also
        // its index in feedList: 8 new items put it at 8, whatever the old list size.
        if (loadType == 1 && !this.fragment.isReloading && result != null && result.size() > 0) {
            NewsFeed tip = new NewsFeed();
            tip.setStyle(900);
            result.add(tip);

            fragment.tipIndex = result.size() - 1;
        }

        fragment.emptyView.setVisibility(View.GONE);
        fragment.dismissLoading();

        if (result != null && result.size() > 0) {
            // pageCount goes up once for each non-empty response, of either load type.
            fragment.pageCount++;
            switch (loadType) {
                case 1:
                    if (fragment.feedList == null) {
                        // A null feedList takes the result list object itself, so later changes to
                        // feedList change that same list.
                        fragment.feedList = result;
                    } else {
                        fragment.feedList.addAll(0, result);
                    }
                    fragment.refreshView.getRefreshableView().setSelection(0);
                    AppLog.info("aaa", "mlvNewsFeed.getRefreshableView().setSelection(0);");
                    break;
                case 2:
                    AppLog.debug("aaa", "===========PULL_UP_REFRESH==========");
                    // When paging is enabled, any non-empty append keeps hasMoreData set.
                    if (fragment.isPagingEnabled) {
                        fragment.hasMoreData = true;
                    }
                    if (fragment.feedList == null) {
                        fragment.feedList = result;
                    } else {
                        fragment.feedList.addAll(result);
                    }
                    break;
                default:
                    break;
            }

            // The callback receives the whole merged feedList, not only this batch.
            if (fragment.channelDataCallback != null) {
                fragment.channelDataCallback.onChannelDataLoaded(fragment.channelId, fragment.feedList);
            }

            // Channel 1 is set on the new items after the merge; feedList holds the same objects,
            // so they change there too.
            if (fragment.channelId != null && "1".equals(fragment.channelId)) {
                for (NewsFeed feed : result) {
                    feed.setChannel(1);
                }
            }

            // Only this batch, including any tip row, is saved; the save runs on a new thread
            // while the adapter is updated here.
            new Thread(new CacheSaveRunnable(this, result)).start();
            fragment.newsAdapter.setData(fragment.feedList);
            fragment.newsAdapter.notifyDataSetChanged();

            if (fragment.loadingView.getVisibility() == View.VISIBLE) {
                fragment.loadingView.setVisibility(View.GONE);
            }
        } else {
            //如果是第一次加载数据，这时候fragment.feedList为null
            if(ListUtil.isEmpty(fragment.feedList)) {
                // This branch is reached only for a load type other than 1 when not reloading,
                // since empty results for type 1 or a reload have already returned. The cache
                // fills the list only if nothing is shown.
                ArrayList<NewsFeed> temp = fragment.dataManager.loadNewsList(fragment.channelId);
                if (ListUtil.isEmpty(temp)) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.feedList = temp;
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.newsAdapter.setData(temp);
                    fragment.newsAdapter.notifyDataSetChanged();
                }
            }else {
                //如果不是第一次下拉或上拉加载数据，而是处于已经加载数据的状态
                fragment.newsAdapter.setData(fragment.feedList);
                fragment.newsAdapter.notifyDataSetChanged();
            }

            if (fragment.loadingView.getVisibility() == View.VISIBLE) {
                fragment.loadingView.setVisibility(View.GONE);
            }
        }

        // Clearing isReloading here lets the next type 1 load add a tip row again.
        fragment.isReloading = false;
        fragment.refreshView.f();

        // Type 1 loads scroll to the top a second time here, after f() has run on the refresh
        // view.
        if (loadType == 1) {
            fragment.refreshView.getRefreshableView().setSelection(0);
        }
    }
}
