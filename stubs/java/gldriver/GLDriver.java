/*
 * Stand-in for the device's OpenGL ES driver: a GL10 that draws nothing. Every call returns 0,
 * false or null, except glGenTextures, which hands out fresh texture names.
 */
package gldriver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLDriver {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, new InvocationHandler() {
					int nextTexture = 1;

					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("glGenTextures") && args.length == 3) {
							int[] names = (int[]) args[1];
							for (int i = 0; i < (Integer) args[0]; i++)
								names[(Integer) args[2] + i] = nextTexture++;
						}
						Class<?> r = m.getReturnType();
						if (r == boolean.class)
							return false;
						if (r == int.class)
							return 0;
						if (r == float.class)
							return 0f;
						// glGetString gives null here; a real driver returns text.
						return null;
					}
				});
	}
}
