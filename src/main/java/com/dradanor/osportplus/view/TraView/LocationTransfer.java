/*
 * Converts a track of latitude/longitude points into integer pixel points for drawing.
 * makeScreenPoint copies the input and takes the westmost longitude and northmost latitude as the
 * origin. It sets a meters-per-pixel scale from the farthest point and the screen diagonal, then
 * measures each point's east and north offsets with distanceLongLat. Results go into the shared
 * point list, which each call clears and refills.
 */
package com.dradanor.osportplus.view.TraView;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: com.dradanor.osportplus.view.TraView.LocationTransfer
 */
public class LocationTransfer {
    Context context = null;
    //所有的坐标位置点集合
    List<LatLng> PointList = new ArrayList<LatLng>();

    //得到的最终点的集合
    public ArrayList<Point> point = new ArrayList<Point>();


    public LocationTransfer() {

    }

    public LocationTransfer(Context context2) {
        this.context = context2;
    }

    /**
     * 这个坐标系以最小经度、最大纬度为原点（0,0），通过计算其他点相对原点的距离作为像素点
     */
    public double minLongitude = 0;
    public double maxLatitude = 0;

    /**
     * Returns the field list itself, so the next call overwrites what the caller holds; an empty
     * input returns it empty and keeps the previous origin values.
     */
    public ArrayList<Point> makeScreenPoint(List<LatLng> Pointlist, int wid, int hei) {

        //每次刷新都更新路径，首先清空所有集合
        point.clear();


        PointList.clear();//载入需要运行的数据
        PointList.addAll(Pointlist);

        if (PointList.size() > 0) {
            //第一步 找到坐标系原点：最小经度和最大纬度的值
            minLongitude = PointList.get(0).longitude;
            maxLatitude = PointList.get(0).latitude;
            for (int i = 0; i < PointList.size(); i++) {
                //最小经度
                minLongitude = Math.min(minLongitude, PointList.get(i).longitude);
                //最大纬度
                maxLatitude = Math.max(maxLatitude, PointList.get(i).latitude);
            }


            int width, height;
            width = wid;
            height = hei;


            //第二步，先转换像素,实际坐标和手机屏幕的像素大小比值
            double scale = 0;
            double getMaxLocation = 0;
            //初始值赋为第一个
            getMaxLocation = distanceLongLat(minLongitude, PointList.get(0).longitude, maxLatitude, PointList.get(0).latitude);

            for (int i = 0; i < PointList.size(); i++) {
                //求所有点到原点的最大距离
                getMaxLocation = Math.max(getMaxLocation,
                        distanceLongLat(minLongitude, PointList.get(i).longitude, maxLatitude, PointList.get(i).latitude));
            }
            //最大距离与屏幕对角线长度的比值，offSet 保证所有点都落在屏幕内
            double offSet = 2;
            // Example: width 300 and height 400 give a 500 px diagonal, and a farthest point 1000
            // m away gives scale 2*1000/500 = 4 m per pixel. A point 400 m east then lands at x =
            // 100. If every point coincides, the scale is 0 and 0/0 gives NaN, which the int cast
            // turns into 0.
            scale = offSet * getMaxLocation / (Math.sqrt(width * width + height * height));
            //计算出实际屏幕上的坐标
            for (int i = 0; i < PointList.size(); i++) {
                Point mPoint = new Point();
                //X 为到原点的东西向距离，Y 为到原点的南北向距离，再按比值换算成像素
                mPoint.x = (int) (distanceLongLat(minLongitude, PointList.get(i).longitude, maxLatitude, maxLatitude) / scale);
                mPoint.y = (int) (distanceLongLat(minLongitude, minLongitude, maxLatitude, PointList.get(i).latitude) / scale);
                point.add(mPoint);
            }

        }


        return point;
    }

    /**
     * 通过经纬度获取距离(单位：米)
     */
    public static double distanceLongLat(double λ1, double λ2, double θ1, double θ2) {
        double radius = 6367000;
        double ew1 = λ1, ns1 = θ1;
        double ew2 = λ2, ns2 = θ2;
        double distance = 0;

        double dx = ((ew1 - ew2) * Math.PI / 180) * radius * Math.cos(((ns1 + ns2) / 2) * Math.PI / 180);//东西
        double dy = (ns1 - ns2) * Math.PI / 180 * radius;
        distance = Math.sqrt(dx * dx + dy * dy);
        return distance;

    }
}
