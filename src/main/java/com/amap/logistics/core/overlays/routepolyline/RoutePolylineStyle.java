/*
 * Resolves the textures, line width and z-indexes used by the route renderers from
 * RouteOverlayOptions. Any texture missing or rejected by LogisticsUtils.isValidDescriptor is
 * replaced by a bundled asset image. It then builds two five-entry lists, selected and unselected,
 * in the fixed order unknown, smooth, slow, jam, very jam. A texture index therefore picks the
 * same traffic level from either list. The z-index order low < mid < high puts the passed line
 * under unselected routes, and those under the selected or main route.
 */
package com.amap.logistics.core.overlays.routepolyline;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线和驾车路线的style
 *
 */
public final class RoutePolylineStyle {

    /**
     * The defaults keep all route lines at negative z-indexes. Options can raise them to 3, 4 and
     * 5 instead.
     */
    public int zIndexLow = -3;
    public int zIndexMid = -2;
    public int zIndexHigh = -1;

    /**
     * 主路线的样式 包括，默认，未知，畅通，缓慢，拥堵，严重拥堵，以及未选中的样式
     */
    private BitmapDescriptor defaultTexture = null;
    private BitmapDescriptor unknownTexture = null;
    private BitmapDescriptor smoothTexture = null;
    private BitmapDescriptor slowTexture = null;
    private BitmapDescriptor jamTexture = null;
    private BitmapDescriptor veryJamTexture = null;

    private BitmapDescriptor unknownUnselectedTexture = null;
    private BitmapDescriptor smoothUnselectedTexture = null;
    private BitmapDescriptor slowUnselectedTexture = null;
    private BitmapDescriptor jamUnselectedTexture = null;
    private BitmapDescriptor veryJamUnselectedTexture = null;

    /**
     * 主路线的样式
     */
    private List<BitmapDescriptor> selectedTextures = new ArrayList<>();//选中的路线
    private List<BitmapDescriptor> unselectedTextures = new ArrayList<>();//未选中的路线
    /**
     * Used by the passed-trace template in DriveRoutePolyline.
     */
    private BitmapDescriptor passedTexture = null;//已经走过的路线
    /**
     * Nothing in RouteOverlayOptions sets this, so applyOptions gives it the bundled dotted-line
     * asset.
     */
    private BitmapDescriptor dotLineTexture; //步行点样式
    /**
     * Default width when no options are given. Otherwise it is replaced by the options' width,
     * whatever that value is.
     */
    private float lineWidth = 40f; //路线宽度

    /**
     * 初始化路线样式
     */
    public RoutePolylineStyle(RouteOverlayOptions options) {
        // applyOptions runs only here. The texture lists are appended to, not reset, so they are
        // built once per instance.
        applyOptions(options);
    }

    /**
     * 设置路线的样式
     */
    private void applyOptions(RouteOverlayOptions options) {
        // With null options, every texture falls back to its asset, the width stays 40 and the
        // z-indexes keep their negative defaults.
        if (options != null) {
            defaultTexture = options.getDefaultRouteDescriptor();
            smoothTexture = options.getSmoothDescriptor();
            unknownTexture = options.getUnknownDescriptor();
            slowTexture = options.getSlowDescriptor();
            jamTexture = options.getJamDescriptor();
            veryJamTexture = options.getVeryJamDescriptor();
            smoothUnselectedTexture = options.getSmoothUnSelectDescriptor();
            unknownUnselectedTexture = options.getUnknownUnSelectDescriptor();
            slowUnselectedTexture = options.getSlowUnSelectDescriptor();
            jamUnselectedTexture = options.getJamUnSelectDescriptor();
            veryJamUnselectedTexture = options.getVeryJamUnSelectDescriptor();
            passedTexture = options.getPassedTraceDescriptor();
            lineWidth = options.getLineWidth();
            // 期望在底图label上显示
            if (options.isDriveRoutePolylineDisplayAboveMapLabel()) {
                zIndexLow = 3;
                zIndexMid = 4;
                zIndexHigh = 5;
            }
        }
        // defaultTexture is resolved here but is not put into either texture list.
        if (!LogisticsUtils.isValidDescriptor(defaultTexture)) {
            defaultTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_default.png");
        }
        if (!LogisticsUtils.isValidDescriptor(smoothTexture)) {
            smoothTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_green.png");
        }
        if (!LogisticsUtils.isValidDescriptor(unknownTexture)) {
            unknownTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_default.png");
        }
        if (!LogisticsUtils.isValidDescriptor(slowTexture)) {
            slowTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_slow.png");
        }
        if (!LogisticsUtils.isValidDescriptor(jamTexture)) {
            jamTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_bad.png");
        }
        if (!LogisticsUtils.isValidDescriptor(veryJamTexture)) {
            veryJamTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_serious.png");
        }
        if (!LogisticsUtils.isValidDescriptor(smoothUnselectedTexture)) {
            smoothUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_green_unselected.png");
        }
        if (!LogisticsUtils.isValidDescriptor(unknownUnselectedTexture)) {
            unknownUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_default_unselected.png");
        }
        if (!LogisticsUtils.isValidDescriptor(slowUnselectedTexture)) {
            slowUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_slow_unselected.png");
        }
        if (!LogisticsUtils.isValidDescriptor(jamUnselectedTexture)) {
            jamUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_bad_unselected.png");
        }
        if (!LogisticsUtils.isValidDescriptor(veryJamUnselectedTexture)) {
            veryJamUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_serious_unselected.png");
        }
        if (!LogisticsUtils.isValidDescriptor(passedTexture)) {
            passedTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_passed.png");
        }
        if (!LogisticsUtils.isValidDescriptor(dotLineTexture)) {
            dotLineTexture = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_dotline.png");
        }
        // The order here fixes the meaning of each texture index: 0 unknown, 1 smooth, 2 slow, 3
        // jam, 4 very jam.
        selectedTextures.add(unknownTexture);
        selectedTextures.add(smoothTexture);
        selectedTextures.add(slowTexture);
        selectedTextures.add(jamTexture);
        selectedTextures.add(veryJamTexture);

        // Kept in the same order as selectedTextures so that setSelected can swap the lists
        // without remapping indexes.
        unselectedTextures.add(unknownUnselectedTexture);
        unselectedTextures.add(smoothUnselectedTexture);
        unselectedTextures.add(slowUnselectedTexture);
        unselectedTextures.add(jamUnselectedTexture);
        unselectedTextures.add(veryJamUnselectedTexture);
    }

    public BitmapDescriptor getPassedTexture() {
        return passedTexture;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public BitmapDescriptor getDotLineTexture() {
        return dotLineTexture;
    }

    public List<BitmapDescriptor> getSelectedTextures() {
        return selectedTextures;
    }

    public List<BitmapDescriptor> getUnselectedTextures() {
        return unselectedTextures;
    }

    public int getZIndexLow() {
        return zIndexLow;
    }

    public int getZIndexMid() {
        return zIndexMid;
    }

    public int getZIndexHigh() {
        return zIndexHigh;
    }

}
