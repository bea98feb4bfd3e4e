/*
 * Handles a DinamicX open-URL event: it first reports a user-track event through the page's
 * Tesseract event handler, then asks the router service to open args[0] as a URI. The tracking
 * path reads the ViewEngine from the user-context map and builds an event of type "userTrack"
 * whose payload comes from makeUserTrackEvent. Tracking stops without error at any missing piece,
 * so navigation still happens when tracking cannot.
 */
package com.alibaba.tesseract.page.events;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.event.OnDynamicEventListener;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;

import java.util.Map;

public class ZWOpenUrlEventHandler implements IDXEventHandler {


    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // args[0] is the target URI, so an empty args array or a runtime context without an
        // Android Context ends the call before tracking.
        if (args == null || args.length == 0 || dxRuntimeContext == null || dxRuntimeContext.getContext() == null) {
            return;
        }
        postTrackEvent(dxRuntimeContext, args);
        IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        // Without a registered router service the URI is not opened, although tracking has already
        // been dispatched.
        if (routerService != null) {
            routerService.goToUri(dxRuntimeContext.getContext(), args[0].toString());
        }
    }

    private void postTrackEvent(DXRuntimeContext context, Object[] args) {
        Object userContext = context.getDxUserContext();
        if (!(userContext instanceof Map)) {
            return;
        }
        ViewEngine viewEngine = (ViewEngine) ((Map<?, ?>) userContext).get("ViewEngine");
        if (viewEngine == null) {
            return;
        }

        OnDynamicEventListener eventListener = viewEngine.getService(OnDynamicEventListener.class);
        if (eventListener == null || !(eventListener instanceof TesseractEventHandler)) {
            return;
        }
        TesseractEventHandler eventHandler = (TesseractEventHandler) eventListener;
        TesseractEvent tesseractEvent = eventHandler.buildTesseractEvent().setEventType("userTrack");
        DMEvent dmEvent = makeUserTrackEvent(context, args);
        if (dmEvent == null) {
            return;
        }
        tesseractEvent.setEventParams(dmEvent);
        eventHandler.dispatchEvent(tesseractEvent);
    }

    private DMEvent makeUserTrackEvent(DXRuntimeContext context, Object[] args) {
        // These defaults hold unless exactly three args are given. In that case args[1] replaces
        // the tag and args[2] the index, each only when it is non-null.
        String smart = "dxZWOpenUrl";
        String index = "0";
        if (args.length == 3) {
            if (args[1] != null) {
                smart = args[1].toString();
            }
            if (args[2] != null) {
                index = args[2].toString();
            }

        }
        JSONObject logicData = context.getData();
        // Without bound data there is nothing to describe, so no tracking event is sent.
        if (logicData == null || logicData.isEmpty()) {
            return null;
        }

        // arg1 joins data type, id and tag: type "card", id "12" and the default tag give
        // "card_12_dxZWOpenUrl".
        String arg1Str = logicData.getString("type") + '_' + logicData.getString("id") + '_' + smart;
        JSONObject dmEventJson = new JSONObject();
        dmEventJson.put("eventId", "2101");
        dmEventJson.put("arg1", arg1Str);
        JSONObject argsJson = new JSONObject();
        if (logicData != null && logicData.getJSONObject("fields") != null) {
            // Working on a clone keeps the "index" put below out of the component's own fields
            // object.
            argsJson = (JSONObject) logicData.getJSONObject("fields").clone();
        }
        argsJson.put("index", index);
        dmEventJson.put("args", argsJson);
        return new DMEvent("userTrack", dmEventJson, null);
    }

    /**
     * Identifier computed by DXHashUtil from the same "dxZWOpenUrl" string that serves as the
     * default tracking tag.
     */
    public static final long TAG_ID = DXHashUtil.hash("dxZWOpenUrl");

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
    }
}
