/*
 * Builds the page's navigation-bar menu from the script's "items" array. Each item is bound to a
 * MenuItemBean and turned into an ImageView whose icon Glide loads from iconUrl. The views are
 * posted in a SET_MENU event tagged with EGPluginManager.sCurrentPageId so the page can show them.
 * Every view's click listener keeps the callback, so onSuccess fires each time an item is tapped,
 * with that item's id, not once at setup. Parse errors and an empty list report failure code 1.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.plugin.R;
import com.alibaba.jupiter.plugin.core.EGPluginManager;
import com.alibaba.gov.android.navigation.NavMenuTools;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 菜单设置
 */
public class SetMenuPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject args, final IJSCallback callback) {

        List<MenuItemBean> menuItemBeanList;
        try {
            // A missing "items" key leaves jsonArray null, so the next line throws and the catch
            // below reports it with code 1.
            JSONArray jsonArray = args.getJSONArray("items");
            String json = jsonArray.toJSONString();

            // The array is serialized again and then parsed so fastjson can bind each element to
            // MenuItemBean.
            menuItemBeanList = JSON.parseArray(json, MenuItemBean.class);

            if (menuItemBeanList != null && menuItemBeanList.size() > 0) {
                List<View> optionMenuList = createOptionMenu(mContext, menuItemBeanList, callback);
                // The event is posted even if createOptionMenu stopped early; the list then holds
                // only the views made before the exception, and the callback has already had a
                // failure.
                EventBus.getDefault().post(new JupiterEvent(JupiterEvent.SET_MENU, EGPluginManager.sCurrentPageId, optionMenuList));
            } else {
                callback.onFailure(1, "数据解析错误：items数据格式有误");
            }

        } catch (Exception e) {
            callback.onFailure(1, "数据解析错误：" + e.getMessage());
        }

    }

    /**
     * A JSON item with no "type" leaves it at 0, so it gets the long rectangular style.
     */
    static class MenuItemBean {
        public String id;
        public String iconUrl;// 图标地址
        public int type;// 0:横向长
        // 其他:竖向短

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 创建 菜单视图
     */
    private List<View> createOptionMenu(Context context, List<MenuItemBean> listMenu, final IJSCallback callback) {
        // Views keep the input order; an exception ends the loop but still returns the views made
        // so far.
        List<View> optionMenuList = new ArrayList<>();
        try {
            for (MenuItemBean menu : listMenu) {
                View view = getImageView(context, menu, callback);
                optionMenuList.add(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("捕获异常：" + e.getLocalizedMessage());
        }

        return optionMenuList;
    }

    /**
     * 设置 显示图片菜单
     */
    private View getImageView(Context context, final MenuItemBean menu, final IJSCallback callback) {
        ImageView imageView;
        // Only 0 selects the rectangle; any other value, negative ones included, selects the
        // square icon.
        if (menu.type == 0) { // 0:横向长
            imageView = NavMenuTools.getRectangleImageView(context, R.drawable.ic_long_default);
        } else {   // 竖向短，图标
            imageView = NavMenuTools.getSquareImageView(context, R.drawable.ic_short_default);
        }
        // Glide loads the icon asynchronously, so the view is returned before its image arrives.
        Glide.with(context).load(menu.iconUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends {"id": menu.id}, letting the script tell which item was pressed
                // through the shared callback.
                JSONObject json = new JSONObject();
                json.put("id", menu.id);
                callback.onSuccess(json);
            }
        });
        return imageView;
    }
}
