/*
 * Draws a bitmap clipped to a rounded rectangle or an oval, with an optional stroked border on
 * top. The bitmap is painted through a BitmapShader whose local matrix is rebuilt by
 * updateShaderMatrix when the bounds or the scale type change. That same method fills borderRect
 * and fillRect, which draw uses as the outlines. Static helpers wrap other drawables: bitmap
 * drawables are used directly, other drawables are rasterized, and layer lists are converted layer
 * by layer. The border color follows a ColorStateList and is refreshed on drawable state changes.
 */
package com.news.yazhidao.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.news.yazhidao.utils.AppLog;

/**A Drawable that can be used to render a round image, optionally constrained to an oval
 *Uses an internal {@link android.graphics.BitmapShader} to accomplish being able to scale and positioned diffrent attribute
 **/
public class RoundedDrawable extends Drawable {

    public final static String TAG = "RoundedDrawable";

    public final static int DEFAULT_BORDER_COLOR = android.graphics.Color.BLACK;

    /**
     * Current drawable bounds as floats; every scale type in updateShaderMatrix measures against
     * this area.
     */
    private final RectF bounds = new RectF();

    /**
     * Area filled with the shader; updateShaderMatrix always sets it equal to borderRect, so fill
     * and border share one outline.
     */
    private final RectF fillRect = new RectF();//for bitmap Rect
    /**
     * The bitmap in its own pixel space, (0,0)-(intrinsicWidth,intrinsicHeight); it is the source
     * rect for the setRectToRect mappings.
     */
    private final RectF bitmapRect = new RectF();
    /**
     * Border outline, inset by half the border width so the stroke, which is centered on this
     * line, stays inside the area the bitmap was mapped to.
     */
    private final RectF borderRect = new RectF();//for border Rect

    /**
     * Maps bitmap pixels to drawable coordinates and serves as the shader's local matrix; it is
     * handed to the shader again at the end of each update.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final BitmapShader shader;
    private final Paint bitmapPaint;//for bitmap
    private final Paint borderPaint;//for border

    private final int intrinsicWidth;
    private final int intrinsicHeight;

    private float cornerRadius = 0;
    private boolean oval = false;//true: show as circular

    private float borderWidth = 0;//the width of border
    private ColorStateList borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Requires a non-null bitmap; fromBitmap is the entry point that accepts null.
     */
    public RoundedDrawable(Bitmap bitmap){

        //init intrinsicWidth  intrinsicHeight
        intrinsicWidth = bitmap.getWidth();
        intrinsicHeight = bitmap.getHeight();

        bitmapRect.set(0,0,intrinsicWidth,intrinsicHeight);

        //this shader paints the bitmap when drawing the oval or round rect
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader was built with CLAMP, so edge pixels repeat wherever the outline extends past
        // the mapped bitmap. The matrix is identity until bounds arrive.
        shader.setLocalMatrix(shaderMatrix);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        //!!it's important to set a shader to bitmapPaint,we can draw circle or square in canvas
        bitmapPaint.setShader(shader);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));//get the color for border from ColorStateList
        // The width starts at zero, so draw skips the stroke until setBorderWidth is given a
        // positive value.
        borderPaint.setStrokeWidth(borderWidth);

    }

    /**
     * create a Rounded Drawable from bitmap
     *
     * @param bitmap The bitmap to use for the drawable
     * @return A new RoundedDrawable instance, or null if bitmap is null
     */
    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            return new RoundedDrawable(bitmap);
        } else {
            return null;
        }
    }

    /**
     * RoundedDrawable instances are returned as they are. Each layer of a LayerDrawable is
     * converted in place, and the same LayerDrawable is returned. Any other drawable is
     * rasterized. A null input, or a rasterization that yields null, returns the input unchanged.
     */
    public static Drawable fromDrawable(Drawable drawable){
        if(drawable != null){
            if(drawable instanceof RoundedDrawable){
                //it's already instance of RoundedDrawable
                return drawable;
            }else if(drawable instanceof LayerDrawable){
                //change every layer of Layer
                LayerDrawable layerDrawable = (LayerDrawable) drawable;

                int numbers = layerDrawable.getNumberOfLayers();
                for(int i=0;i<numbers;i++){
                    Drawable layer = layerDrawable.getDrawable(i);
                    // The recursive call converts nested layer lists too; the replacement is
                    // placed on the layer that carries the id from getId(i).
                    layerDrawable.setDrawableByLayerId(layerDrawable.getId(i),
                            fromDrawable(layer));
                }
                return layerDrawable;
            }else{
                Bitmap bitmap = drawableToBitmap(drawable);
                if(bitmap != null)
                    return new RoundedDrawable(bitmap);
                else
                    AppLog.e(TAG,"Failed to insert bitmap from drawable!");
            }
        }

        return drawable;

    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Other drawables are drawn at their
     * intrinsic size into a new ARGB_8888 bitmap, and null is returned if that throws. The
     * drawable must be non-null, since the else branch reads its size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            //if it's just a BitmapDrawable,simply get it's bitmap
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap =  bitmapDrawable.getBitmap();
        } else {
            //use width and height to draw a new drawable(bitmap)
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            // Drawables without an intrinsic size report -1, so both sides are clamped to at least
            // 1; for example, -1 by -1 becomes a 1x1 bitmap.
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            //draw the drawable into a new canvas(it's only for intrinsic, not for custom size)
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // This replaces the passed drawable's own bounds. For a RoundedDrawable, as in
                // toBitmap, it triggers onBoundsChange and recomputes the matrix for the intrinsic
                // size.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }catch (Exception e){
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    @Override
    public boolean isStateful(){
        // Only the border color depends on state, so the drawable is stateful exactly when the
        // color list varies by state.
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state){
        // Returning true signals that the drawable must be redrawn. A state with no matching entry
        // falls back to 0 here, and an unchanged color defers to the base class.
        final int newColor = borderColor.getColorForState(state, 0);
        if(borderPaint.getColor() != newColor){
            borderPaint.setColor(newColor);
            return true;
        }else
            return super.onStateChange(state);
    }

    /**
     * Recomputes shaderMatrix, borderRect and fillRect from bounds, bitmapRect, borderWidth and
     * scaleType; it is called from onBoundsChange and setScaleType. CENTER, CENTER_CROP and FIT_XY
     * build the outline from the inset bounds. CENTER_INSIDE and the FIT_* types first place the
     * bitmap, map it to find where it lands, inset that rectangle by half the border width, and
     * then refit the bitmap to FILL the inset rectangle.
     */
    private void updateShaderMatrix(){
        float scale;
        float dx = 0;
        float dy = 0;

        switch (scaleType){
            case CENTER:
                borderRect.set(bounds);
                //inset means to shrink,negative ,to expand it
                borderRect.inset(borderWidth/2,borderWidth/2);

                shaderMatrix.set(null);//reset matrix
                // Centers the unscaled bitmap and rounds to whole pixels. For example, a 60x40
                // bitmap in a 100x100 rect translates by (int)20.5 = 20 and (int)30.5 = 30.
                shaderMatrix.setTranslate((int) ((borderRect.width() - intrinsicWidth) * 0.5f + 0.5f),
                        (int) ((borderRect.height() - intrinsicHeight) * 0.5f + 0.5f));
                break;
            case CENTER_CROP:
                borderRect.set(bounds);
                borderRect.inset(borderWidth/2,borderWidth/2);

                // The cross-multiplied test compares aspect ratios. A wider bitmap scales to the
                // rect height and is shifted left to center it. For example, 200x100 in 100x100
                // with no border gives 20000 > 10000, scale 1, dx -50, and a translate of
                // (int)(-49.5) = -49.
                shaderMatrix.set(null);

                //pick GT scale,for if we use LT scale,width ,height must be one bigger than the other
                //it will lead to distorting
                if(intrinsicWidth * borderRect.height() > borderRect.width() * intrinsicHeight){
                    scale = borderRect.height() / (float)intrinsicHeight;
                    dx = (borderRect.width() - intrinsicWidth * scale) * 0.5f;
                }else {
                    scale = borderRect.width() / (float)intrinsicWidth;
                    dy = (borderRect.height() - intrinsicHeight * scale) * 0.5f;
                }

                shaderMatrix.setScale(scale,scale);
                shaderMatrix.postTranslate((int) (dx + 0.5f)+borderWidth,
                        (int) (dy + 0.5f)+borderWidth);
                break;
            case CENTER_INSIDE:
                shaderMatrix.set(null);

                // A bitmap that already fits is never enlarged; a larger one shrinks by the
                // tighter ratio. For example, 200x100 in 100x100 gives scale min(0.5, 1.0) = 0.5,
                // dx (int)0.5 = 0 and dy (int)25.5 = 25, so a 100x50 image sits at y 25.
                if (intrinsicWidth <= bounds.width() && intrinsicHeight <= bounds.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(bounds.width() / (float) intrinsicWidth,
                            bounds.height() / (float) intrinsicHeight);
                }

                dx = (int) ((bounds.width() - intrinsicWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((bounds.height() - intrinsicHeight * scale) * 0.5f + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // Mapping the placed bitmap yields its on-screen rect, for example (0,25)-(100,75)
                // above. After the half-border inset that rect becomes the outline, and the matrix
                // is refit so the bitmap exactly fills it.
                borderRect.set(bitmapRect);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
            // FIT_CENTER also handles every scale type not listed, such as MATRIX.
            case FIT_CENTER:
            default:
                borderRect.set(bitmapRect);

                // An aspect-preserving fit centered in bounds; mapRect then gives the displayed
                // area from which the outline is derived.
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
            // Same steps as FIT_CENTER, but the fit aligns the bitmap to the right or bottom of
            // bounds with END. FIT_START below aligns it to the left or top.
            case FIT_END:
                borderRect.set(bitmapRect);

                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                borderRect.set(bitmapRect);

                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
            // Stretches the bitmap over the inset bounds without keeping its aspect ratio.
            case FIT_XY:
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
        }
        // Both outlines end up identical for every scale type.
        fillRect.set(borderRect);
        // Reapplies the matrix so the next draw uses the new mapping.
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Bounds are first known here, so the outlines stay empty, and draw paints nothing, until the
     * first setBounds call.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        //change bounds to convert to RectF
        this.bounds.set(bounds);
        updateShaderMatrix();
    }

    @Override
    public void draw(Canvas canvas) {
        // Fill and stroke use the same rect, and the stroke is drawn second so the border sits
        // over the bitmap's edge.
        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(fillRect, bitmapPaint);
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawOval(fillRect, bitmapPaint);
            }
        } else {
            if (borderWidth > 0) {
                canvas.drawRoundRect(fillRect, Math.max(cornerRadius, 0), Math.max(cornerRadius, 0),
                        bitmapPaint);
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, bitmapPaint);
            }
        }
    }

    //bellow for override

    @Override
    public int getOpacity() {
        // Rounded corners and ovals leave transparent pixels, so the drawable is never reported as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha, color filter, dither and filtering apply only to the bitmap paint; the border
        // paint keeps its own settings.
        bitmapPaint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean b) {
        bitmapPaint.setDither(b);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean b) {
        bitmapPaint.setFilterBitmap(b);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the source bitmap's pixel size and is fixed at construction.
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Setters return this for chaining. draw reads the radius directly, and it has no effect while
     * oval is true.
     */
    public RoundedDrawable setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * The stroke width changes at once, but the inset in borderRect and fillRect picks up
     * borderWidth only when updateShaderMatrix next runs, on a bounds or scale type change.
     */
    public RoundedDrawable setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(this.borderWidth);
        return this;
    }

    public int getBorderColor() {
        // Returns the list's default color, which can differ from the color in use for the current
        // state.
        return borderColor.getDefaultColor();
    }

    public RoundedDrawable setBorderColor(int borderColor) {
        return setBorderColorStateList(ColorStateList.valueOf(borderColor));
    }

    public ColorStateList getBorderColorStateList() {
        return borderColor;
    }

    public RoundedDrawable setBorderColorStateList(ColorStateList borderColor) {
        // A null list becomes a single color 0, which is transparent. The paint takes the color
        // for the current state, falling back to black.
        this.borderColor = borderColor != null ? borderColor : ColorStateList.valueOf(0);
        borderPaint.setColor(this.borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));
        return this;
    }

    public boolean isOval() {
        return oval;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        // Null means FIT_CENTER. The matrix is recomputed against the current bounds only when the
        // type actually changes.
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
        }

        return this;
    }

    public Bitmap toBitmap(){
        // Rasterizes at intrinsic size; drawableToBitmap sets this drawable's bounds to that size,
        // replacing the previous bounds.
        return drawableToBitmap(this);
    }
}
