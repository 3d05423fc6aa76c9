/*
 * Mutable point with public float x, y and z coordinates.
 */
package struct;

/**
 * 结构类：顶点操作的结构
 * 
 */
public class Vertex {
     public float x;
     public float y;
     public float z;
};
