/*
 * Shows a finished run on an AMap 2D map and lets the user toggle a plain mask, kilometre markers,
 * satellite view and camera framing. onCreateView decodes the route and flags from the Gson
 * arguments and binds the views. initMap then creates the map, picks the upload or cheat icon, and
 * builds a RunMapPresenter that draws through the RunDoneMapView callbacks. Camera framing reads
 * the route bounds from the presenter, and an optional PointProvider supplies a screen point that
 * widens them. The host wires in the listeners for the upload and cheat icons and can request a
 * screenshot or force the map hidden.
 */
package com.welvodex.dongle.map.view.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.history.RunMapPresenter;
import com.welvodex.dongle.map.view.callback.RunDoneMapView;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.config.DateFormatUtils;
import com.welvodex.dongle.config.RouteUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RunDoneMapFragment extends Fragment implements RunDoneMapView {

    private View rootView;

    /**
     * Decoded from the arguments in loadArguments; initMap reads its create time, so it must be
     * set before initMap runs.
     */
    RunDoneRouteModel routeModel;

    private MapView mapView;
    private AMap aMap;

    /**
     * Built on the first hideMap and afterwards only shown or hidden, so it keeps the visible
     * region it was created with.
     */
    private GroundOverlay maskOverlay;


    RunMapPresenter presenter;

    @BindView(R.id.iv_cheat)
    ImageView ivCheat;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.iv_marker)
    ImageView ivMarker;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_buttons)
    LinearLayout llButtons;
    @BindView(R.id.iv_km)
    ImageView ivKm;
    @BindView(R.id.tv_time)
    TextView tvTime;


    /**
     * Created by the first addKmMarker. It stays null when no kilometre marker was added, and
     * hideKm and showKm then do nothing.
     */
    private List<Marker> kmMarkers;
    /**
     * Both flags come from the arguments and default to false; together they choose which icon
     * initMap shows.
     */
    private boolean isUploaded;
    private boolean isValid;

    private PresenterCallback uploadListener;
    private ReloadCallback cheatListener;

    /**
     * Optional; when set, moveToRoute asks it for a screen point that is added to the route
     * bounds.
     */
    private PointProvider projector;

    /**
     * Defaults to 10 and is replaced by the argument when present. Values above 10 turn on the
     * squaring step in moveToRoute, and the value is also the camera padding in sp.
     */
    private int pathMargin = 10;


    /**
     * Toggle state for onClick. kmShown starts false, so the first iv_km click hides the markers
     * and sets it true. satellite starts true, so the first iv_marker click switches to the
     * satellite type and sets it false. mapHidden tracks whether the mask is up.
     */
    private boolean kmShown = false;
    private boolean mapHidden = false;
    private boolean satellite = true;

    /**
     * Packs the route as Gson JSON plus three values under fixed keys; loadArguments must read the
     * same key strings.
     */
    public static RunDoneMapFragment newInstance(RunDoneRouteModel routeModel, boolean uploaded, boolean isValid, int pathMargin) {
        RunDoneMapFragment fragment = new RunDoneMapFragment();
        Bundle args = new Bundle();
        args.putString("arguements_route", new Gson().toJson(routeModel));
        args.putBoolean("arguements_is_uploaded", uploaded);
        args.putBoolean("arguements_is_vaild", isValid);
        args.putInt("arguements_path_margin", pathMargin);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * args is the saved instance state, handed to MapView.onCreate before getMap is used. Upload
     * takes precedence: the cheat icon shows only for a run that is not uploaded and is valid.
     */
    private void initMap(Bundle args) {
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        mapView.onCreate(args);
        aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        if (isUploaded) {
            ivUpload.setVisibility(View.VISIBLE);
        } else {
            if (isValid) {
                ivCheat.setVisibility(View.VISIBLE);
            }
        }
        presenter = new RunMapPresenter(getActivity(), this);
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        // The create time is multiplied by 1000 before formatting; the long literal keeps the
        // product in long arithmetic even if getCreateTime returns an int.
        tvTime.setText(DateFormatUtils.formatMinute(routeModel.getCreateTime() * 1000L));
    }

    /**
     * Missing keys fall back to false and to the current pathMargin of 10. Without any arguments
     * every field keeps its default and routeModel stays null.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            String routeJson = args.getString("arguements_route");
            isUploaded = args.getBoolean("arguements_is_uploaded", false);
            isValid = args.getBoolean("arguements_is_vaild", false);
            routeModel = new Gson().fromJson(routeJson, RunDoneRouteModel.class);
            pathMargin = args.getInt("arguements_path_margin", pathMargin);
        }
    }

    public RunMapPresenter getPresenter() {
        return presenter;
    }

    /**
     * point must be non-null; addEndMarker, by contrast, skips a null model.
     */
    @Override
    public void addStartMarker(RunLocationModel point) {
        MarkerOptions startOptions = new MarkerOptions();
        startOptions.position(point.getLatLng());
        startOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_point_origin));
        aMap.addMarker(startOptions);
    }

    public void setCheatListener(ReloadCallback listener) {
        cheatListener = listener;
    }

    /**
     * Asynchronous: AMap delivers the capture to a MapScreenShotListener that also holds this
     * fragment and the caller's callback.
     */
    public void takeScreenshot(BitmapCallback callback) {
        aMap.getMapScreenShot(new MapScreenShotListener(this, callback));
    }

    public void setProjector(PointProvider provider) {
        projector = provider;
    }

    public void setUploadListener(PresenterCallback listener) {
        uploadListener = listener;
    }

    /**
     * typeList runs parallel to routeList and needs at least as many entries. Type 0 uses the
     * invalid line colour, type 1 the default colour, and any other value leaves the options' own
     * colour. For example, routes {A, B} with types {1, 0} draw A in the default colour and B in
     * the invalid one. A null routeList draws nothing.
     */
    @Override
    public void drawRoutes(List<List<RunLocationModel>> routeList, int[] typeList) {
        if (routeList != null) {
            for (int i = 0; i < routeList.size(); i++) {
                List<RunLocationModel> routePointList = routeList.get(i);
                PolylineOptions mPolyOptions = new PolylineOptions();
                mPolyOptions.width(MapConfig.mapLineWidth);
                switch (typeList[i]) {
                    case 0:
                        mPolyOptions.color(getResources().getColor(R.color.run_map_line_invaild_default));
                        break;
                    case 1:
                        mPolyOptions.color(getResources().getColor(R.color.run_map_line_default));
                        break;
                    default:
                        break;
                }
                // z-index 1 keeps the lines above the mask overlay, which hideMap adds at z-index
                // 0.
                mPolyOptions.zIndex(1);
                Polyline polyline = aMap.addPolyline(mPolyOptions);
                List<LatLng> pointList = new ArrayList<>();
                for (int j = 0; j < routePointList.size(); j++) {
                    pointList.add(routePointList.get(j).getLatLng());
                }
                polyline.setPoints(pointList);
            }
        }
    }

    public void setUploadVisible(boolean visible) {
        if (visible) {
            ivUpload.setVisibility(View.VISIBLE);
        } else {
            ivUpload.setVisibility(View.GONE);
        }
    }

    @Override
    public void addEndMarker(RunLocationModel model) {
        if (model != null) {
            MarkerOptions endOptions = new MarkerOptions();
            endOptions.position(model.getLatLng());
            endOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_point_end));
            aMap.addMarker(endOptions);
        }
    }

    public void setUploadEnabled(boolean enabled) {
        ivUpload.setEnabled(enabled);
    }

    public boolean isInvalid() {
        return !isValid;
    }

    /**
     * The icon changes only when markers exist; with none the method does nothing.
     */
    public void hideKm() {
        if (kmMarkers != null) {
            ivKm.setImageResource(R.mipmap.ic_run_map_km_hiden);
            for (int i = 0; i < kmMarkers.size(); i++) {
                Marker marker = kmMarkers.get(i);
                marker.setVisible(false);
            }
        }
    }

    @Override
    public void addKmMarker(RunLocationModel point) {
        MarkerOptions options = new MarkerOptions();
        options.position(point.getLatLng());
        // The label is the total distance divided by 1000 and truncated, so 2999.5 gives 2 and
        // 3000 gives 3.
        options.icon(BitmapDescriptorFactory.fromView(RouteUtils.createKmMarkerView(getActivity(), (int) (point.getTotalRunDistance() / 1000.0))));
        Marker marker = aMap.addMarker(options);
        if (kmMarkers == null) {
            kmMarkers = new ArrayList<>();
        }
        kmMarkers.add(marker);
    }

    public void setButtonsVisible(boolean visible) {
        llButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showKm() {
        if (kmMarkers != null) {
            ivKm.setImageResource(R.mipmap.ic_run_map_km_show);
            for (int i = 0; i < kmMarkers.size(); i++) {
                Marker marker = kmMarkers.get(i);
                marker.setVisible(true);
            }
        }
    }

    /**
     * Acts only when the state changes, so calling it with the current state neither rebuilds the
     * mask nor moves the camera. It shares mapHidden with the iv_map toggle.
     */
    public void setMapHidden(boolean hidden) {
        if (mapHidden != hidden) {
            if (hidden) {
                hideMap();
            } else {
                showMap();
            }
            mapHidden = hidden;
        }
    }

    /**
     * Frames the route. The first move uses zero padding so the projection matches the route. The
     * southwest corner's screen y then goes to the projector, and the returned point is converted
     * back to a coordinate and included in the bounds. Without bounds nothing moves; without a
     * projector or point only the first move happens.
     */
    public void moveToRoute() {
        if (presenter.getBounds() == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(presenter.getBounds(), 0);
        aMap.moveCamera(cameraUpdate);
        if (projector != null && presenter.getBounds() != null) {
            Point pt = projector.getAnchorPoint(aMap.getProjection().toScreenLocation(presenter.getBounds().southwest).y);
            if (pt != null) {
                LatLng padding = aMap.getProjection().fromScreenLocation(pt);
                LatLngBounds.Builder bounds = presenter.getBoundsBuilder().include(padding);
                LatLngBounds latLngBounds = presenter.getBoundsBuilder().build();
                // Squaring step: when the bounds are taller than wide in degrees, both longitude
                // edges move out by the difference. With a latitude span of 0.02 and a longitude
                // span of 0.01 the margin is 0.01, so the span becomes 0.03.
                if (pathMargin > 10) {
                    double margin = (latLngBounds.northeast.latitude - latLngBounds.southwest.latitude) - (latLngBounds.northeast.longitude - latLngBounds.southwest.longitude);
                    if (margin > 0) {
                        bounds.include(new LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude - margin))
                                .include(new LatLng(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude + margin));
                    }
                }
                // The padding is pathMargin in sp, converted to pixels for the current display.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.spToPx(getActivity(), pathMargin));
                aMap.moveCamera(update);
            }
        }
    }

    /**
     * Frames the route before the mask is built, so the mask covers the region visible after
     * framing. Gestures are turned off so the map cannot be moved out from under the fixed mask.
     */
    public void hideMap() {
        moveToRoute();
        ivMap.setImageResource(R.mipmap.ic_run_map_map_hiden);
        aMap.getUiSettings().setAllGesturesEnabled(false);
        if (this.maskOverlay == null) {
            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(aMap.getProjection().getVisibleRegion().latLngBounds);
            // One int per map view pixel, so a 1080 by 1200 view allocates 1,296,000 ints. The
            // view must be laid out, as Bitmap.createBitmap rejects a zero width or height.
            int[] colors = new int[(mapView.getWidth() * mapView.getHeight())];
            for (int backgroundColor = 0; backgroundColor < colors.length; backgroundColor++) {
                colors[backgroundColor] = Color.rgb(230, 232, 234);
            }
            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(colors, this.mapView.getWidth(), this.mapView.getHeight(), Bitmap.Config.RGB_565)));
            groundOverlayOptions.zIndex(0);
            this.maskOverlay = aMap.addGroundOverlay(groundOverlayOptions);
        } else {
            this.maskOverlay.setVisible(true);
        }
    }

    /**
     * Assumes the mask exists. Inside this class showMap is reached only while mapHidden is true,
     * which is set only after hideMap has run.
     */
    public void showMap() {
        aMap.getUiSettings().setAllGesturesEnabled(true);
        maskOverlay.setVisible(false);
        ivMap.setImageResource(R.mipmap.ic_run_map_map_show);
    }


    /**
     * The cheat and upload icons only forward to listeners set by the host; with no listener set,
     * the click does nothing.
     */
    @OnClick({R.id.iv_map, R.id.iv_km, R.id.iv_marker, R.id.iv_location, R.id.iv_cheat, R.id.iv_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_map:
                if (mapHidden) {
                    showMap();
                    mapHidden = false;
                } else {
                    hideMap();
                    mapHidden = true;
                }
                break;
            case R.id.iv_km:
                if (kmShown) {
                    showKm();
                    kmShown = false;
                } else {
                    hideKm();
                    kmShown = true;
                }
                break;
            case R.id.iv_marker:
                if (satellite) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    satellite = false;
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    satellite = true;
                }
                break;
            case R.id.iv_location:
                moveToRoute();
                break;
            case R.id.iv_cheat:
                if (cheatListener != null) {
                    cheatListener.onReload();
                }
                break;
            case R.id.iv_upload:
                if (uploadListener != null) {
                    uploadListener.onAction();
                }
                break;
        }
    }

    /**
     * Arguments are loaded and views bound before initMap, which reads routeModel and the flags
     * and sets icon visibility; savedInstanceState is forwarded to the map view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_run_done_map, null);
        loadArguments();
        ButterKnife.bind(this, rootView);
        initMap(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * onPause, onResume, onSaveInstanceState and onDestroy forward the fragment lifecycle to the
     * AMap MapView, so the map pauses, resumes, keeps its state and releases itself with the
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
