// Stand-in for the Tesseract page SDK's page instance and renderer (closed, not served; its
// template engine is not rebuilt). It shows page data as plain native views and hands their events
// to the page's handlers.
//
// Page data: {"success":..., "data":{"global":{"title":..., "hasMore":bool, ...}, "components":[C, ...]}}
// C: {"id":..., "type":"text"|"image"|"button"|"list"|"input"|"checkbox"|"countdown",
//     "fields":{"text":..., "url":..., "height":dp, "hint":..., "checked":bool, "visible":bool,
//     "currentTime":ms, "futureTime":ms}, "children":[C, ...] (a list's rows),
//     "events":{"onClick":[E, ...], "onChange":[E, ...], "onFinish":[E, ...]}}; any other type shows as text.
// An input's or check box's change fires its onChange with a DXOnFinishEvent holding the text or the
// checked state; a countdown shows the seconds left of futureTime - currentTime before its text and
// fires onFinish when they run out.
// E: {"type":<subscriber name>, "fields":{...}} goes to the page subscriber of that name;
//    {"dx":<handler name or id>, "args":[...]} goes to the view event handler registered under its hash.
// A component's "fields.value", when an object, holds the props that events set; they show over the
// fields of the same name.
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.event.OnDynamicEventListener;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;
import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.events.DXOnFinishEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TesseractInstance implements ITesseractInstance {
    /** The gateway call of a page asked for by its parameters. */
    public interface PageGateway {
        JSONObject call(JSONObject params);
    }

    private final Context context;
    private final TesseractInstanceConfig config;
    private final FrameLayout rootView;
    private final RecyclerView recyclerView;
    private final TextView loadingView;
    private final TesseractEventHandler eventHandler;
    private final Map<String, Object> userContext = new HashMap<>();
    private final Map<Long, IDXEventHandler> dxHandlers = new HashMap<>();
    private final List<DMComponent> components = new ArrayList<>();
    private final ComponentAdapter adapter = new ComponentAdapter();
    private JSONObject renderData;
    private JSONObject global = new JSONObject();

    TesseractInstance(Context context, TesseractInstanceConfig config) {
        this.context = context;
        this.config = config;
        eventHandler = new TesseractEventHandler(this);
        ViewEngine viewEngine = new ViewEngine();
        viewEngine.registerService(OnDynamicEventListener.class, eventHandler);
        userContext.put("ViewEngine", viewEngine);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(config.getBackgroundColor());
        recyclerView = new RecyclerView(context);
        int id = context.getResources().getIdentifier("tesseract_recycler_view", "id", context.getPackageName());
        recyclerView.setId(id != 0 ? id : View.generateViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        rootView.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new TextView(context);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setVisibility(View.GONE);
        rootView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getBizName() {
        return config.getPageName();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void renderData(JSONObject pageData) {
        if (pageData == null) {
            return;
        }
        renderData = pageData;
        JSONObject body = body(pageData);
        global = body.getJSONObject("global") != null ? body.getJSONObject("global") : new JSONObject();
        components.clear();
        JSONArray list = body.getJSONArray("components");
        if (list == null) {
            list = new JSONArray();
            body.put("components", list);
        }
        for (int i = 0; i < list.size(); i++) {
            components.add(new DMComponent(list.getJSONObject(i)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void renderData(JSONObject pageData, IRequestCallback callback) {
        if (pageData == null) {
            callback.onError("no page data", Collections.emptyMap());
            return;
        }
        renderData(pageData);
        callback.onSuccess(pageData, Collections.emptyMap());
    }

    @Override
    public void renderRemoteData(String url, Map<String, String> headers, final IRequestCallback callback) {
        new Request().execute(new RequestBuilder(url).setHeaders(headers).requestGet(), new IRequestCallback() {
            @Override
            public void onError(String errorMessage, Map<String, ?> extra) {
                callback.onError(errorMessage, extra);
            }

            @Override
            public void onSuccess(JSONObject data, Map<String, ?> extra) {
                renderAnswer(data);
                callback.onSuccess(data, extra);
            }
        });
    }

    @Override
    public void renderRemoteData(Map<String, String> params, Map<String, String> headers, final IRequestCallback callback) {
        final JSONObject body = new JSONObject(new HashMap<String, Object>(params));
        final EGopApi api = new EGopApi();
        api.setApi((String) body.remove("api"));
        api.setMethod("POST");
        api.setHeader(new JSONObject(new HashMap<String, Object>(headers)));
        final ZWRpcService rpc = ServiceManager.getInstance().getService(ZWRpcService.class.getName());
        Observable.fromCallable(() -> rpc.getRpcProxy(PageGateway.class, api).call(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    renderAnswer(data);
                    callback.onSuccess(data, Collections.emptyMap());
                }, error -> callback.onError(String.valueOf(error.getMessage()), Collections.emptyMap()));
    }

    /** An answer that carries components is shown; any other (an error answer) leaves the page as it is. */
    private void renderAnswer(JSONObject data) {
        if (data != null && body(data).get("components") instanceof JSONArray) {
            renderData(data);
        }
    }

    @Override
    public void loadMore(JSONObject pageData) {
        if (pageData == null) {
            return;
        }
        if (renderData == null) {
            renderData(pageData);
            return;
        }
        JSONObject more = body(pageData);
        JSONObject shown = body(renderData);
        if (more.getJSONObject("global") != null) {
            global = more.getJSONObject("global");
            shown.put("global", global);
        }
        JSONArray list = more.getJSONArray("components");
        if (list == null) {
            return;
        }
        int start = components.size();
        for (int i = 0; i < list.size(); i++) {
            shown.getJSONArray("components").add(list.getJSONObject(i));
            components.add(new DMComponent(list.getJSONObject(i)));
        }
        adapter.notifyItemRangeInserted(start, list.size());
    }

    @Override
    public boolean canLoadMore() {
        return global.getBooleanValue("hasMore");
    }

    @Override
    public JSONObject getRenderData() {
        return renderData;
    }

    @Override
    public void showLoading(String text) {
        loadingView.setText(TextUtils.isEmpty(text) ? "加载中…" : text);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void refresh(int type) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public IDMContext getDataContext() {
        return name -> {
            for (DMComponent component : components) {
                JSONObject found = find(component.getData(), name);
                if (found != null) {
                    return new DMComponent(found);
                }
            }
            return null;
        };
    }

    private static JSONObject find(JSONObject component, String name) {
        if (name.equals(component.getString("id"))) {
            return component;
        }
        JSONArray children = component.getJSONArray("children");
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONObject found = find(children.getJSONObject(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public TesseractEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public void registerDXEventHandler(long eventId, IDXEventHandler handler) {
        dxHandlers.put(eventId, handler);
    }

    @Override
    public void destroy() {
        components.clear();
        dxHandlers.clear();
        adapter.notifyDataSetChanged();
    }

    private static JSONObject body(JSONObject pageData) {
        Object data = pageData.get("data");
        return data instanceof JSONObject ? (JSONObject) data : pageData;
    }

    private View build(JSONObject data) {
        DMComponent component = new DMComponent(data);
        JSONObject props = new JSONObject(new HashMap<>(component.getFields()));
        if (props.get("value") instanceof JSONObject) {
            props.putAll(props.getJSONObject("value"));
        }
        View view;
        switch (String.valueOf(component.getType())) {
            case "image":
                ImageView image = new ImageView(context);
                image.setImageDrawable(new ColorDrawable(0xFFD0D6E0));
                image.setContentDescription(props.getString("url"));
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(props.getIntValue("height") > 0 ? props.getIntValue("height") : 96)));
                view = image;
                break;
            case "button":
                Button button = new Button(context);
                button.setText(props.getString("text"));
                view = button;
                break;
            case "list":
                LinearLayout list = new LinearLayout(context);
                list.setOrientation(LinearLayout.VERTICAL);
                JSONArray children = data.getJSONArray("children");
                for (int i = 0; children != null && i < children.size(); i++) {
                    list.addView(build(children.getJSONObject(i)));
                }
                view = list;
                break;
            case "input":
                EditText input = new EditText(context);
                input.setHint(props.getString("hint"));
                input.setText(props.getString("text"));
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        fire(component, "onChange", s.toString());
                    }
                });
                view = input;
                break;
            case "checkbox":
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(props.getString("text"));
                checkBox.setChecked(props.getBooleanValue("checked"));
                checkBox.setOnCheckedChangeListener((box, checked) -> fire(component, "onChange", checked));
                view = checkBox;
                break;
            case "countdown":
                view = countDown(component, props);
                break;
            default:
                TextView text = new TextView(context);
                text.setText(props.getString("text"));
                view = text;
                break;
        }
        view.setPadding(dp(16), dp(8), dp(16), dp(8));
        bindEvents(view, component);
        return view;
    }

    private void bindEvents(View view, final DMComponent component) {
        JSONObject events = component.getData().getJSONObject("events");
        if (events == null) {
            return;
        }
        DXRuntimeContext dxContext = dxContext(component);
        for (Object list : events.values()) {
            for (int i = 0; list instanceof JSONArray && i < ((JSONArray) list).size(); i++) {
                JSONObject event = ((JSONArray) list).getJSONObject(i);
                IDXEventHandler handler = event.containsKey("dx") ? dxHandlers.get(DXHashUtil.hash(event.getString("dx"))) : null;
                if (handler != null) {
                    handler.prepareBindEventWithArgs(args(event), dxContext);
                }
            }
        }
        JSONArray onClick = events.getJSONArray("onClick");
        if (onClick != null && !onClick.isEmpty()) {
            view.setOnClickListener(v -> fire(component, "onClick", null));
        }
    }

    private DXRuntimeContext dxContext(DMComponent component) {
        return new DXRuntimeContext(context, component.getData(), config.getPageName(), userContext);
    }

    /** Hands the component's events of the name (onClick, onChange, onFinish) to their handlers; value: what a field holds. */
    private void fire(DMComponent component, String name, Object value) {
        JSONObject events = component.getData().getJSONObject("events");
        JSONArray list = events == null ? null : events.getJSONArray(name);
        for (int i = 0; list != null && i < list.size(); i++) {
            fire(list.getJSONObject(i), component, dxContext(component), value);
        }
    }

    private void fire(JSONObject event, IDMComponent component, DXRuntimeContext dxContext, Object value) {
        if (event.containsKey("dx")) {
            long id = DXHashUtil.hash(event.getString("dx"));
            IDXEventHandler handler = dxHandlers.get(id);
            if (handler != null) {
                handler.handleEvent(value == null ? new DXEvent(id) : new DXOnFinishEvent(id, value), args(event), dxContext);
            }
            return;
        }
        String type = event.getString("type");
        List<IDMComponent> concerned = new ArrayList<>();
        concerned.add(component);
        TesseractEvent tesseractEvent = eventHandler.buildTesseractEvent()
                .setEventType(type)
                .setEventParams(new DMEvent(type, event.getJSONObject("fields"), concerned))
                .setComponent(component);
        eventHandler.dispatchEvent(tesseractEvent);
    }

    /** The seconds left (counted on the main looper's clock while the view is attached), then onFinish once. */
    private View countDown(DMComponent component, JSONObject props) {
        TextView view = new TextView(context);
        if (Boolean.FALSE.equals(props.getBoolean("visible"))) {
            view.setVisibility(View.GONE);
            return view;
        }
        long end = SystemClock.uptimeMillis() + props.getLongValue("futureTime") - props.getLongValue("currentTime");
        String suffix = props.getString("text") == null ? "" : props.getString("text");
        Runnable tick = new Runnable() {
            private boolean finished;

            @Override
            public void run() {
                long left = Math.max(0, end - SystemClock.uptimeMillis());
                view.setText((left + 999) / 1000 + suffix);
                if (!view.isAttachedToWindow()) {
                    return;
                }
                if (left > 0) {
                    view.postDelayed(this, (left - 1) % 1000 + 1);
                } else if (!finished) {
                    finished = true;
                    fire(component, "onFinish", null);
                }
            }
        };
        tick.run();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeCallbacks(tick);
                tick.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(tick);
            }
        });
        return view;
    }

    private static Object[] args(JSONObject event) {
        JSONArray args = event.getJSONArray("args");
        return args == null ? new Object[0] : args.toArray();
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private class ComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout box = (FrameLayout) holder.itemView;
            box.removeAllViews();
            box.addView(build(components.get(position).getData()));
        }

        @Override
        public int getItemCount() {
            return components.size();
        }
    }
}
