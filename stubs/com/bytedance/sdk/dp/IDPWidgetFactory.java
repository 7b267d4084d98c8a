// Stand-in for the DP content SDK (com.bytedance.sdk.dp): makes the widgets. The draw widget's page is
// a vertical pager of plain coloured pages that reports each page shown and "played"; the news widget
// lists plain items and reports taps.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDPWidgetFactory {
    private static final int[] COLORS = {0xFF3A6EA5, 0xFF8E44AD, 0xFF16A085, 0xFFC0392B, 0xFFD68910};

    /**
     * No request goes out: the page shows 30 fixed local items, and no video plays.
     */
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        DrawPage page = new DrawPage();
        page.params = params;
        return widget(page);
    }

    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        NewsPage page = new NewsPage();
        page.params = params;
        return widget(page);
    }

    private static IDPWidget widget(Fragment page) {
        return new IDPWidget() {
            @Override
            public Fragment getFragment() {
                return page;
            }

            // Empty in this stub, where the SDK's destroy releases the widget.
            @Override
            public void destroy() {
            }
        };
    }

    /**
     * Each map carries only group_id (position plus one, so position 0 gives 1) and title; the
     * SDK's maps carry more fields.
     */
    static Map<String, Object> item(int position, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", (long) position + 1);
        map.put("title", title);
        return map;
    }

    static List<Map<String, Object>> items(int count, String prefix) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(item(i, prefix + (i + 1)));
        return list;
    }

    /** A RecyclerView adapter of plain text rows; the page size and look come from the caller. */
    static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(List<Map<String, Object>> items, boolean fullPage, View.OnClickListener onClick) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        fullPage ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setGravity(fullPage ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                row.setTextSize(fullPage ? 24 : 16);
                row.setPadding(32, 32, 32, 32);
                row.setOnClickListener(onClick);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView row = (TextView) holder.itemView;
                row.setText((String) items.get(position).get("title"));
                row.setTag(position);
                row.setTextColor(fullPage ? Color.WHITE : Color.DKGRAY);
                if (fullPage) row.setBackgroundColor(COLORS[position % COLORS.length]);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    public static class DrawPage extends Fragment {
        DPWidgetDrawParams params;
        private final List<Map<String, Object>> videos = items(30, "短视频 ");
        private ViewPager2 pager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (params == null) return new View(requireContext()); // restored by the system: the host puts in a new widget's page
            pager = new ViewPager2(requireContext());
            pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            pager.setPadding(0, params.titleTopMargin, 0, 0);
            // The start event gets null here, not a map of request details.
            params.listener.onDPRequestStart(null);
            pager.setAdapter(adapter(videos, true, null));
            params.listener.onDPRequestSuccess(videos);
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    params.listener.onDPPageChange(position);
                    // Reports a play on each page selection though nothing plays, so completion
                    // and over never fire.
                    params.listener.onDPVideoPlay(videos.get(position));
                }
            });
            return pager;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (pager != null) params.listener.onDPVideoContinue(videos.get(pager.getCurrentItem()));
        }

        @Override
        public void onPause() {
            super.onPause();
            if (pager != null) params.listener.onDPVideoPause(videos.get(pager.getCurrentItem()));
        }
    }

    public static class NewsPage extends Fragment {
        DPWidgetNewsParams params;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (params == null) return new View(requireContext()); // restored by the system: the host puts in a new widget's page
            // Twenty fixed local rows; a tap only reports the click and opens no detail page, so
            // detail enter and exit never fire.
            List<Map<String, Object>> news = items(20, params.channel + " 新闻 ");
            RecyclerView list = new RecyclerView(requireContext());
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            params.listener.onDPRequestStart(null);
            list.setAdapter(adapter(news, false, v -> params.listener.onDPNewsItemClick(news.get((int) v.getTag()))));
            params.listener.onDPRequestSuccess(news);
            return list;
        }
    }
}
