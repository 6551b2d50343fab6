// Stand-in for the PointHome SDK's BaseFrameLayout: a FrameLayout holding its subclass's bound layout.
package com.zenrovel.pointhome.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The subclass names its binding class only as the type argument (class X : BaseFrameLayout<
 * XBinding>), so the binding is made from that argument: its static
 * inflate(LayoutInflater, ViewGroup, boolean) inflates the layout into this view.
 */
public abstract class BaseFrameLayout<VB extends ViewBinding> extends FrameLayout {
    protected final VB binding;

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = inflateBinding();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Class<?> bindingClass = bindingClass();
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (VB) inflate.invoke(null, LayoutInflater.from(getContext()), this, true);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(bindingClass.getName() + " has no inflate method", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not inflate " + bindingClass.getName(), e.getCause());
        }
    }

    private Class<?> bindingClass() {
        Class<?> type = getClass();
        while (type.getSuperclass() != BaseFrameLayout.class) {
            type = type.getSuperclass();
        }
        Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<?>) argument;
    }
}
