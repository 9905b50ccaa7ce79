package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int ambientEnabled = 2130968640;

    public static final int backgroundColor = 2130968665;

    public static final int cameraBearing = 2130968763;

    public static final int cameraMaxZoomPreference = 2130968764;

    public static final int cameraMinZoomPreference = 2130968765;

    public static final int cameraTargetLat = 2130968766;

    public static final int cameraTargetLng = 2130968767;

    public static final int cameraTilt = 2130968768;

    public static final int cameraZoom = 2130968769;

    public static final int latLngBoundsNorthEastLatitude = 2130969335;

    public static final int latLngBoundsNorthEastLongitude = 2130969336;

    public static final int latLngBoundsSouthWestLatitude = 2130969337;

    public static final int latLngBoundsSouthWestLongitude = 2130969338;

    public static final int liteMode = 2130969435;

    public static final int mapColorScheme = 2130969441;

    public static final int mapId = 2130969442;

    public static final int mapType = 2130969443;

    public static final int uiCompass = 2130970019;

    public static final int uiMapToolbar = 2130970020;

    public static final int uiRotateGestures = 2130970021;

    public static final int uiScrollGestures = 2130970022;

    public static final int uiScrollGesturesDuringRotateOrZoom = 2130970023;

    public static final int uiTiltGestures = 2130970024;

    public static final int uiZoomControls = 2130970025;

    public static final int uiZoomGestures = 2130970026;

    public static final int useViewLifecycle = 2130970032;

    public static final int zOrderOnTop = 2130970063;
  }

  public static final class id {
    private id() {}

    public static final int dark = 2131362064;

    public static final int follow_system = 2131362164;

    public static final int hybrid = 2131362190;

    public static final int light = 2131362228;

    public static final int none = 2131362362;

    public static final int normal = 2131362363;

    public static final int satellite = 2131362497;

    public static final int terrain = 2131362614;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] MapAttrs = {
      2130968640, 2130968665, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130969335, 2130969336, 2130969337, 2130969338, 2130969435, 2130969441, 2130969442, 2130969443, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970032, 2130970063
    };

    public static final int MapAttrs_ambientEnabled = 0;

    public static final int MapAttrs_backgroundColor = 1;

    public static final int MapAttrs_cameraBearing = 2;

    public static final int MapAttrs_cameraMaxZoomPreference = 3;

    public static final int MapAttrs_cameraMinZoomPreference = 4;

    public static final int MapAttrs_cameraTargetLat = 5;

    public static final int MapAttrs_cameraTargetLng = 6;

    public static final int MapAttrs_cameraTilt = 7;

    public static final int MapAttrs_cameraZoom = 8;

    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;

    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;

    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;

    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;

    public static final int MapAttrs_liteMode = 13;

    public static final int MapAttrs_mapColorScheme = 14;

    public static final int MapAttrs_mapId = 15;

    public static final int MapAttrs_mapType = 16;

    public static final int MapAttrs_uiCompass = 17;

    public static final int MapAttrs_uiMapToolbar = 18;

    public static final int MapAttrs_uiRotateGestures = 19;

    public static final int MapAttrs_uiScrollGestures = 20;

    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 21;

    public static final int MapAttrs_uiTiltGestures = 22;

    public static final int MapAttrs_uiZoomControls = 23;

    public static final int MapAttrs_uiZoomGestures = 24;

    public static final int MapAttrs_useViewLifecycle = 25;

    public static final int MapAttrs_zOrderOnTop = 26;
  }
}
