// Stand-in for Google Maps' MapView (its maps need the Play services app, which can't be had here): a plain
// view that holds one GoogleMap and draws its markers as dots around the camera target, with the target as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this::invalidate);
            for (OnMapReadyCallback callback : waiting) {
                deliver(callback);
            }
            waiting.clear();
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    /**
     * Empty here, as are onPause and onLowMemory. The real MapView needs these lifecycle calls
     * forwarded to run its map, while this view needs only onCreate.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean satellite = map != null && map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE;
        canvas.drawColor(satellite ? Color.rgb(60, 80, 50) : Color.rgb(236, 232, 220));
        if (map == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LatLng target = map.getCameraPosition().target;
        // Pixels per degree as on a 256 dp world tile at this zoom.
        double scale = 256 * density * Math.pow(2, map.getCameraPosition().zoom) / 360;
        paint.setColor(Color.rgb(219, 68, 55));
        for (Marker marker : map.getMarkers()) {
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - target.longitude) * scale);
            // Latitude maps straight to pixels here, not through the Mercator projection the real
            // map uses, so markers far from the target sit off from where a real map would draw
            // them.
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - target.latitude) * scale);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }
        paint.setColor(satellite ? Color.WHITE : Color.DKGRAY);
        paint.setTextSize(12 * density);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", target.latitude, target.longitude),
                8 * density, getHeight() - 8 * density, paint);
    }
}
