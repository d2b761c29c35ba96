/*
 * Builds the vertices of an ellipse centred at the origin in a vertex buffer, two floats per
 * vertex, and flags the hardware copy for re-upload.
 */
package app.shooting;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;
import org.anddev.andengine.util.MathUtils;

public class CircleVertexBuffer extends VertexBuffer {
	public CircleVertexBuffer(int pVertexNum, int pDrawType) {
		super(pVertexNum * 2, pDrawType);
	}

	/**
	 * Vertices are spaced 360/vertexNum degrees apart, starting on the positive x axis. For
	 * example, vertexNum 4 with radii 10 and 5 gives about (10,0), (0,5), (-10,0), (0,-5).
	 * vertexNum must not exceed the constructor's count.
	 */
	void update(int vertexNum, float pRadiusX, float pRadiusY) {
		

		final int[] bufferData = this.mBufferData;
		
		int bufferIdx = 0;
		float angleDeg;
		float angleRad;	
		float angleStep = 360.0f/vertexNum;
        for(int i = 0; i < vertexNum; i++) {
                angleDeg = i * angleStep;
                angleRad = MathUtils.degToRad(angleDeg);
                bufferData[bufferIdx++] = Float.floatToRawIntBits((float)(Math.cos(angleRad) * pRadiusX));
                bufferData[bufferIdx++] = Float.floatToRawIntBits((float)(Math.sin(angleRad) * pRadiusY));
        }
		
		final FastFloatBuffer buffer = this.getFloatBuffer();
		// The position is reset before and after the put, so the copy starts at index 0 and
		// readers start from the first vertex.
		buffer.position(0);
		buffer.put(bufferData);
		buffer.position(0);

		super.setHardwareBufferNeedsUpdate();
	}
}
