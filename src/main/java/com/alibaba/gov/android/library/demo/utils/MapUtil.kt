/*
 * Draws a route on an AMap. The path's polylineAll text is parsed into points and drawn as one
 * 25-pixel polyline textured with the given drawable resource. The camera is then animated to fit
 * every parsed point. Returns the polyline, or null when the path has no point text.
 */
package com.alibaba.gov.android.library.demo.utils

import com.alibaba.gov.android.library.demo.bean.Path1
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions

object MapUtil {
    fun drawLine(path:Path1,aMap:AMap,image:Int):Polyline?{
        var list = ArrayList<LatLng>()
        var boundsBuilder:LatLngBounds.Builder = LatLngBounds.Builder()

        if (path.polylineAll == null)
            return  null
        // Points are "lng,lat" pairs separated by ';'
        var data: Array<String> = path.polylineAll!!.split(";").toTypedArray()
        for( datum in data){
            // Input "120.1,30.2;120.3,30.4;" gives LatLng(30.2,120.1) and LatLng(30.4,120.3),
            // because longitude comes first. The empty piece after the trailing ';' has one field
            // and is skipped.
            var latlng:Array<String> = datum.split(",").toTypedArray()
            if (latlng.size < 2)
                continue
            var point = LatLng(latlng[1].toDouble(),latlng[0].toDouble())
            list.add(point)
            boundsBuilder.include(point)
        }

        var bitmap: BitmapDescriptor? = BitmapDescriptorFactory.fromResource(image)

        var polyline = aMap.addPolyline(
            PolylineOptions()
                .addAll(list)
                .width(25f)
                .setCustomTexture(bitmap)
                .setUseTexture(true)
        )
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0))
        return polyline;
    }

}
