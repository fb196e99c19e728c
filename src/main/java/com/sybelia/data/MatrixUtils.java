/*
 * Provides 4x4 float matrix helpers over 16-element arrays in column-major order, as
 * transformVector indexes them. projectToScreen chains transformVector through the view matrix and
 * then the projection, divides by w and maps the result into viewport pixels. setPerspective fills
 * a projection matrix after first resetting it with setIdentity.
 */
package com.sybelia.data;

/**
 * Matrix projection and transformation utilities
 */
public class MatrixUtils {

    /**
     * Project 3D point to screen coordinates
     */
    public static Vector3 projectToScreen(float x, float y, float z,
                                          float[] view, float[] projection, int[] viewport) {
        float[] inVec = new float[4];
        float[] tmpVec = new float[4];

        inVec[0] = x;
        inVec[1] = y;
        inVec[2] = z;
        inVec[3] = 1.0f;

        // The view matrix is applied first, then the projection. The result ends up back in
        // inVec.
        transformVector(view, inVec, tmpVec);
        transformVector(projection, tmpVec, inVec);

        // When w is at or below 0.001, null is returned instead of dividing by a tiny or negative
        // w.
        if (inVec[3] <= 0.001f) {
            return null;
        }

        inVec[0] /= inVec[3];
        inVec[1] /= inVec[3];
        inVec[2] /= inVec[3];

        Vector3 result = new Vector3();
        // Normalized x from -1 to 1 maps to viewport[0] up to viewport[0] plus the width, and y is
        // flipped so that +1 lands at the top; with viewport 0,0,800,600, an x of 0 gives 400 and
        // a y of 0 gives 300.
        result.x = (inVec[0] * viewport[2] / 2 + viewport[2] / 2.0F) + viewport[0];
        result.y = (1 - inVec[1]) * viewport[3] / 2 + viewport[1];
        result.z = inVec[2];

        return result;
    }

    /**
     * Set identity matrix
     */
    public static void setIdentity(float[] m) {
        m[0] = 1.0F;
        m[4] = 0.0F;
        m[8] = 0.0F;
        m[12] = 0.0F;
        m[1] = 0.0F;
        m[5] = 1.0F;
        m[9] = 0.0F;
        m[13] = 0.0F;
        m[2] = 0.0F;
        m[6] = 0.0F;
        m[10] = 1.0F;
        m[14] = 0.0F;
        m[3] = 0.0F;
        m[7] = 0.0F;
        m[11] = 0.0F;
        m[15] = 1.0F;
    }

    /**
     * Set perspective projection matrix
     */
    public static void setPerspective(float[] m, float fovy, float aspect,
                                      float zNear, float zFar) {
        float sine, cotangent, deltaZ;
        // This is half the vertical field of view in radians; a fovy of 90 gives 45 degrees and a
        // cotangent of 1.
        float radians = (float) (fovy / 2.0F * 3.1415926535897931D / 180.0D);

        deltaZ = zFar - zNear;
        sine = (float) Math.sin(radians);

        // On any zero divisor the method returns and leaves m unchanged.
        if (deltaZ == 0.0F || sine == 0.0F || aspect == 0.0F) {
            return;
        }

        cotangent = (float) (Math.cos(radians) / sine);
        setIdentity(m);

        m[0] = cotangent / aspect;
        m[5] = cotangent;
        m[10] = -(zFar + zNear) / deltaZ;
        m[11] = -1;
        m[14] = -2 * zNear * zFar / deltaZ;
        m[15] = 0;
    }

    /**
     * Multiply two 4x4 matrices
     */
    public static void multiplyMatrices(float[] lhs, float[] rhs, float[] result) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                // With the column-major layout used elsewhere, this yields rhs times lhs.
                result[row * 4 + col] = lhs[row * 4 + 0] * rhs[col + 0]
                        + lhs[row * 4 + 1] * rhs[col + 4]
                        + lhs[row * 4 + 2] * rhs[col + 8]
                        + lhs[row * 4 + 3] * rhs[col + 12];
            }
        }
    }

    /**
     * Transform vector by matrix
     */
    public static void transformVector(float[] matrix, float[] vector, float[] output) {
        for (int i = 0; i < 4; i++) {
            output[i] = vector[0] * matrix[i + 0]
                    + vector[1] * matrix[i + 4]
                    + vector[2] * matrix[i + 8]
                    + vector[3] * matrix[i + 12];
        }
    }
}
