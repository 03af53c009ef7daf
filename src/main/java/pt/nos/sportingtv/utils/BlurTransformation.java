/*
 * Blurs images for Picasso: the constructor clamps the radius into the range the RenderScript blur
 * accepts, key() makes cached results differ per radius, and transform() runs the blur in a
 * RenderScript context it creates and destroys on each call.
 */
package pt.nos.sportingtv.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation
{
    /**
     * ScriptIntrinsicBlur accepts radii up to 25, so the constructor keeps blurRadius within
     * 1..25.
     */
    protected static final int UP_LIMIT = 25;
    protected static final int LOW_LIMIT = 1;
    protected final Context context;
    protected final int blurRadius;

    public BlurTransformation(final Context context, final int blurRadius)
    {
        this.context = context;

        // Out-of-range radii are clamped, not rejected: 0 becomes 1 and 40 becomes 25.
        if (blurRadius < LOW_LIMIT)
        {
            this.blurRadius = LOW_LIMIT;
        }
        else if (blurRadius > UP_LIMIT)
        {
            this.blurRadius = UP_LIMIT;
        }
        else
        {
            this.blurRadius = blurRadius;
        }
    }

    /**
     * Picasso uses this key for caching. It includes the radius, so instances with different radii
     * keep their own cached results.
     */
    @Override
    public String key()
    {
        return "blurred" + blurRadius;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Bitmap transform(final Bitmap source)
    {

        Bitmap bitmap = Bitmap.createBitmap(source);

        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, source, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT);

        // The output allocation reuses the input's type, so the blurred pixels keep the source's
        // size and format.
        Allocation output = Allocation.createTyped(rs, input.getType());

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setInput(input);
        script.setRadius(blurRadius);
        script.forEach(output);

        output.copyTo(bitmap);

        // Releases the native RenderScript objects once the pixels have been copied out.
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        return bitmap;
    }

}
