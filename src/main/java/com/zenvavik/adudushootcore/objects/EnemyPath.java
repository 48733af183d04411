/*
 * Holds one object's motion settings: path type, start point, travel and stay durations, per-call
 * velocity, a bobbing peak and quadratic coefficients. Enemy.processMovement and the subclasses'
 * logic read these on each tick, and PATH_TYPE_4 movement flips vyPerFrame in place.
 */
package com.zenvavik.adudushootcore.objects;

public class EnemyPath {

    public EnemyPathSeed.PathType pathType;

    public int startPointX;
    public int startPointY;
    /**
     * Largest y distance from startPointY before PATH_TYPE_4 reverses direction; only that type
     * reads it.
     */
    public int peak;
    public long travelTime;
    public long stayTime;

    public float vxPerFrame;
    public float vyPerFrame;

    // fx = A * x^2 + B*x + C
    public float a;
    public float b;
    public float c;

    public EnemyPath(EnemyPathSeed.PathType _pathType, int _startPointX, int _startPointY, long _travelTime, long _stayTime, int _peak, float _vxPerFrame, float _vyPerFrame, float _a, float _b, float _c) {
        peak = 0;
        travelTime = 0;
        stayTime = 0;
        vxPerFrame = 0;
        vyPerFrame = 0;
        setupPath(_pathType, _startPointX, _startPointY, _travelTime, _stayTime, _peak, _vxPerFrame, _vyPerFrame, _a , _b, _c);
    }

    /**
     * pathType stays null until setupPath is called, and switching on a null enum in
     * processMovement throws NullPointerException.
     */
    public EnemyPath() {
        peak = 0;
        travelTime = 0;
        stayTime = 0;
        vxPerFrame = 0;
        vyPerFrame = 0;
    }

    public void setupPath(EnemyPathSeed.PathType _pathType, int _startPointX, int _startPointY, long _travelTime, long _stayTime, int _peak, float _vxPerFrame, float _vyPerFrame, float _a, float _b, float _c) {
        pathType = _pathType;
        startPointX = _startPointX;
        startPointY = _startPointY;
        travelTime = _travelTime;
        stayTime = _stayTime;
        peak = _peak;

        vxPerFrame = _vxPerFrame;
        vyPerFrame = _vyPerFrame;

        a = _a;
        b = _b;
        c = _c;
    }
}
