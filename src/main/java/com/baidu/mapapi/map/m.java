/*
 * Builds a ground overlay description through chained setters, and eO turns it into a new l. eO
 * needs an image and exactly one of bounds or position, and throws otherwise. Bounds give type 1.
 * Position keeps type 2 and needs a positive width and height; it also carries the anchor. Setting
 * only a width through W makes getHeight derive the height from the image's aspect ratio.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class m extends ab {
	/**
	 * Anchor x and y default to the image center, 0.5 and 0.5, and c replaces them only with
	 * values in [0, 1].
	 */
	private float h = 0.5f;
	
	private float i = 0.5f;
	
	boolean b = true;
	
	private d_2 yj;
	
	Bundle c;
	
	private LatLng xi;
	
	private int f;
	
	private int g;
	
	private LatLngBounds yk;
	
	int a;
	
    /**
     * Transparency, default 1.0; i(float) accepts only values in [0, 1].
     */
    private float k = 1.0f;

	public m() {
	}

	/**
	 * Integer.MAX_VALUE marks the height as derived; eO passes this marker through unchanged as
	 * info.e.
	 */
	public m W(int width) {
		this.f = width;
		// height is then derived from the image's aspect ratio
		this.g = Integer.MAX_VALUE;
		return this;
	}
	
	public m X(int zIndex) {
		this.a = zIndex;
		return this;
	}

	public m Y(boolean visible) {
		this.b = visible;
		return this;
	}

	public m b(d_2 image) {
		if (image == null) {
			throw new IllegalArgumentException("image can not be null");
		}
		this.yj = image;
		return this;
	}

	/**
	 * Out-of-range anchors leave both values unchanged rather than clamping, so c(1.2f, 0.3f)
	 * changes nothing.
	 */
	public m c(float anchorX, float anchorY) {
		if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) {
			return this;
		}
		this.h = anchorX;
		this.i = anchorY;
		return this;
	}

	public m d(LatLngBounds bounds) {
		if (bounds == null) {
			throw new IllegalArgumentException("bounds can not be null");
		}
		this.yk = bounds;
		return this;
	}

	@Override
	aa eO() {
		int type = 2;
		l info = new l();
		info.s = b;
		info.r = a;
		info.zR = c;

		if (yj != null) {
			info.yh = yj;
		} else {
			throw new IllegalStateException(
					"when you add ground overlay, you must set the image");
		}

		// Bounds alone select type 1; position alone keeps the initial type 2, and any other
		// combination throws.
		if (this.yk != null && this.xi == null) {
			info.yi = this.yk;
			type = 1;
		} else if (this.xi != null && this.yk == null) {
			// After W(200) the height marker still counts as positive, so only a width of 0 or a
			// non-positive height from h fails here.
			if (f > 0 && g > 0) {
				info.xa = this.xi;
				info.f = this.h;
				info.g = this.i;
				info.d = f;
				info.e = g;
			} else {
				throw new IllegalArgumentException("when you add ground overlay, the width and height must greater than 0");
			}
		} else {
			throw new IllegalStateException("when you add ground overlay, you must set one of position or bounds");
		}

		info.a = type;

		info.i = k;

		return info;
	}

	public int eP() {
		return this.a;
	}

	public Bundle eQ() {
		return this.c;
	}

	public d_2 fp() {
		return this.yj;
	}

	public LatLng fq() {
		return this.xi;
	}

	public float ft() {
		return this.h;
	}

	public float fu() {
		return this.i;
	}

	public LatLngBounds fv() {
		return this.yk;
	}

	public float fw() {
		return this.k;
	}

	public int getHeight() {
		// Example: width 200 on a 400x100 image gives 200*100/400 = 50. The product is taken in
		// int before the float division.
		if (this.g == Integer.MAX_VALUE) {
			return (int) ((float) (this.f * yj.a.getHeight()) / yj.a
					.getWidth());
		} else
			return this.g;
	}

	public int getWidth() {
		return this.f;
	}
	
	/**
	 * An explicit height replaces the derived-height marker.
	 */
	public m h(int width,int height) {
		this.f = width;
		this.g = height;
		return this;
	}

	public m i(float transparency) {
		// Values outside [0, 1] are ignored without error, keeping the previous transparency.
		if (transparency > 1 || transparency < 0) {
			return this;
		}
		this.k = transparency;
		return this;
	}

	public m i(Bundle extraInfo) {
		this.c = extraInfo;
		return this;
	}

	public m i(LatLng position) {
		if (position == null) {
			throw new IllegalArgumentException("position can not be null");
		}
		this.xi = position;
		return this;
	}
	
    public boolean isVisible(){
        return this.b;
    }

}
