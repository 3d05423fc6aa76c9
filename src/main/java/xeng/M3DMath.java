/*
 * Float geometry helpers on Vertex. GetLineEquation fills an _EQUATIONLINE that GetVertexInLine
 * and GetLineIntersect then read: x as a linear function of y (or of z when y is constant), y as a
 * linear function of z, plus flags for constant axes. GetAngleZ and RotationAngle use radians,
 * while RotationVertex_2D takes degrees and GetAngleXY returns them.
 */
package xeng;

import struct.Vertex;

public class M3DMath {
    Vertex vTmpVertex = new Vertex(); // 临时节点;
    public static final float PI = 3.1415926f;

    public M3DMath() {
    }

    /*
     * 由2点求线方程;
     */
    public boolean GetLineEquation(_EQUATIONLINE lineGEOMETRY, Vertex vBeg,
            Vertex vEnd) {
        if (vBeg.x == vEnd.x) {
            lineGEOMETRY.bFixedx = true;
            lineGEOMETRY.x = vBeg.x;
        } else
            lineGEOMETRY.bFixedx = false;
        if (vBeg.y == vEnd.y) {
            lineGEOMETRY.bFixedy = true;
            lineGEOMETRY.y = vBeg.y;
        } else
            lineGEOMETRY.bFixedy = false;
        if (vBeg.z == vEnd.z) {
            lineGEOMETRY.bFixedz = true;
            lineGEOMETRY.z = vBeg.z;
        } else
            lineGEOMETRY.bFixedz = false;

        // x = a*y + b; when y is constant, x = a*z + b instead.
        if (lineGEOMETRY.bFixedy) {
            // If z is constant too, this divides by zero and yields Infinity or NaN, because float
            // division does not throw.
            lineGEOMETRY.a = (vBeg.x - vEnd.x) / (vBeg.z - vEnd.z);
            lineGEOMETRY.b = vBeg.x - lineGEOMETRY.a * vBeg.z;
        } else {
            // Example: (1,2,3) to (3,6,3) gives a = -2 / -4 = 0.5 and b = 1 - 0.5 * 2 = 0, so x =
            // 0.5y.
            lineGEOMETRY.a = (vBeg.x - vEnd.x) / (vBeg.y - vEnd.y);
            lineGEOMETRY.b = vBeg.x - lineGEOMETRY.a * vBeg.y;
        }

        // 9999999 is used as c when z is constant, where a real slope would divide by zero; z then
        // always takes its stored value.
        if (lineGEOMETRY.bFixedz)
            lineGEOMETRY.c = 9999999;
        else
            lineGEOMETRY.c = (vBeg.y - vEnd.y) / (vBeg.z - vEnd.z);
        lineGEOMETRY.d = vBeg.y - lineGEOMETRY.c * vBeg.z;

        return true;
    }

    // 由 此方程上的一个轴 求 改点顶点;
    public boolean GetVertexInLine(Vertex dV,
            _EQUATIONLINE lineGEOMETRY, int xyz, float v) {
        switch (xyz) {
            case 'x':
            case 'X':
            case 0: {
                if (lineGEOMETRY.bFixedx) {
                    return false;
                } else {
                    dV.x = v;
                    // Inverts x = a*y + b. When y is constant, a relates x to z instead, so z is
                    // solved the same way and the y value here is replaced below.
                    dV.y = (dV.x - lineGEOMETRY.b) / lineGEOMETRY.a;
                    if (lineGEOMETRY.bFixedy)
                        dV.z = (dV.x - lineGEOMETRY.b) / lineGEOMETRY.a;
                    else
                        dV.z = (dV.y - lineGEOMETRY.d) / lineGEOMETRY.c;
                }
            }
                break;
            case 'y':
            case 'Y':
            case 1: {
                if (lineGEOMETRY.bFixedy) {
                    return false;
                } else {
                    dV.y = v;
                    // With a = 0.5 and b = 0 from a line through (1,2,3) and (3,6,3), v = 4 gives
                    // x = 2, and z is then reset to the constant 3.
                    dV.x = lineGEOMETRY.a * dV.y + lineGEOMETRY.b;
                    dV.z = (dV.y - lineGEOMETRY.d) / lineGEOMETRY.c;
                }
            }
                break;
            case 'z':
            case 'Z':
            case 2: {
                if (lineGEOMETRY.bFixedz) {
                    return false;
                } else {
                    dV.z = v;
                    dV.y = lineGEOMETRY.c * dV.z + lineGEOMETRY.d;
                    if (lineGEOMETRY.bFixedy)
                        dV.x = lineGEOMETRY.a * dV.z + lineGEOMETRY.b;
                    else
                        dV.x = lineGEOMETRY.a * dV.y + lineGEOMETRY.b;
                }
            }
                break;

        }
        // Constant axes always end at their stored value, overriding the divisions above.
        if (lineGEOMETRY.bFixedx)
            dV.x = lineGEOMETRY.x;
        if (lineGEOMETRY.bFixedy)
            dV.y = lineGEOMETRY.y;
        if (lineGEOMETRY.bFixedz)
            dV.z = lineGEOMETRY.z;

        return true;
    }

    // 由两条线求交差点;
    public boolean GetLineIntersect(Vertex dv, _EQUATIONLINE line1,
            _EQUATIONLINE line2) {
        boolean b = true;
        if (line1.bFixedx)
            b = GetVertexInLine(dv, line2, 'x', line1.x);
        else if (line1.bFixedy)
            b = GetVertexInLine(dv, line2, 'y', line1.y);
        else if (line1.bFixedz)
            b = GetVertexInLine(dv, line2, 'z', line1.z);
        else if (line2.bFixedx)
            b = GetVertexInLine(dv, line1, 'x', line2.x);
        else if (line2.bFixedy)
            b = GetVertexInLine(dv, line1, 'y', line2.y);
        else if (line2.bFixedz)
            b = GetVertexInLine(dv, line1, 'z', line2.z);
        else {
            // line1.a * y + line1.b = line2.a * y + line2.b
            dv.y = (line2.b - line1.b) / (line1.a - line2.a);
            dv.x = line1.a * dv.y + line1.b;
            dv.z = (dv.y - line1.d) / line1.c;
        }

        return b;
    }

    // 由顶点插值;
    public void InsertValue(Vertex dv, Vertex v1, Vertex v2, float nntime,
            float time) {
        // 由两个点p1,p2求插值点; t1 为插值点+到p1的距离; t2为点到p1距离;
        // pv = v1 + (v2 - v1 ) * t1 / t2;
        dv.x = v1.x + (v2.x - v1.x) * nntime / time;
        dv.y = v1.y + (v2.y - v1.y) * nntime / time;
        dv.z = v1.z + (v2.z - v1.z) * nntime / time;

    }

    // 顶点关于z轴的角; o为坐标中心; d为顶点
    public float GetAngleZ(Vertex d, Vertex o) {
        float tjd;
        vTmpVertex.x = d.x - o.x;
        vTmpVertex.y = d.y - o.y;
        vTmpVertex.z = d.z - o.z;

        tjd = (float) Math.atan(vTmpVertex.y / vTmpVertex.x);
        if (vTmpVertex.x < 0)
            tjd += PI;
        return (tjd);
    }

    // 顶点间的距离;
    public float GetVertexDistance(Vertex v1, Vertex v2) {
        return (float) Math.sqrt((v1.x - v2.x) * (v1.x - v2.x) + (v1.y - v2.y)
                * (v1.y - v2.y) + (v1.z - v2.z) * (v1.z - v2.z));
    }

    // 顺时为正，逆时为负
    // 由静止当前角和静止目标角 ， 求 要走的角;
    public float RotationAngle(float range, float jd, float to) {
        /* 角度规范到 0 - 2PI 之间 */
        float tz;
        while (jd > (2 * PI))
            jd -= (2 * PI);
        while (jd < 0)
            jd += (2 * PI);
        while (to > (2 * PI))
            to -= (2 * PI);
        while (to < 0)
            to += (2 * PI);

        if (jd > to) {
            tz = jd - to;
            if (tz < PI) {
                // 直接向后转
                if (tz < range)
                    tz = -tz;
                else
                    tz = -range;
            } else {
                // 直接向前转
                tz = (2 * PI) - tz;
                if (tz < range) {

                } else
                    tz = range;
            }
        } else {
            tz = to - jd;
            if (tz < PI) {
                // 直接向前转
                if (tz < range)
                    tz = tz;
                else
                    tz = range;
            } else {
                tz = (2 * PI) - tz;
                if (tz < range) {
                    tz = -tz;
                } else
                    tz = -range;
            }
        }
        return tz;
    }

    // 以一个点为中心，某个点绕着这个点旋转一个角;
    public void RotationVertex_2D(Vertex d, Vertex o, // vertex, origin;
            float jd) { // rotate angle;
        float tz, tx, ty;
        tx = d.x - o.x; // 相对中心的偏移;
        ty = d.y - o.y;
        if (tx == 0)
            tx = 0.0000001f;
        tz = (float) Math.atan(ty / tx);
        if (tx < 0)
            tz += PI;
        tz += PI * jd / 180;
        float l = (float) Math.sqrt((tx * tx) + (ty * ty));
        d.x = (float) Math.cos(tz) * l + o.x;
        d.y = (float) Math.sin(tz) * l + o.y;

    }

    /**
     * Direction of from as seen from to, in degrees between -90 and 270: from (0,0) and to (1,1)
     * give atan(1) = 45, plus 180 for negative x, so 225.
     */
    public float GetAngleXY(Vertex from, Vertex to) {
        float tz, tx, ty;
        tx = from.x - to.x; // 相对中心的偏移;
        ty = from.y - to.y;
        if (tx == 0)
            tx = 0.0000001f;
        tz = (float) Math.atan(ty / tx);
        if (tx < 0)
            tz += PI;
        tz = 180 * tz / PI;

        return tz;
    }

    public float GetAngleXY(int x1, int y1, int x2, int y2) {
        float tz, tx, ty;
        tx = x1 - x2; // 相对中心的偏移;
        ty = y1 - y2;
        if (tx == 0)
            tx = 0.0000001f;
        tz = (float) Math.atan(ty / tx);
        if (tx < 0)
            tz += PI;
        tz = 180 * tz / PI;
        return tz;
    }

}
