/*
 * Hooks custom functions into a Tag Manager container once it loads: onContainerAvailable passes
 * the container to registerCallbacks, which binds the increment and mod macros and the custom_tag
 * tag callback.
 */
package app.tagmanager;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import java.util.Map;

public class TagManagerRegistrar implements ContainerHolder.ContainerAvailableListener {

    public static void registerCallbacks(Container container) {
        // Each macro name gets its own CounterMacroCallback, so the increment count lives only in
        // the instance registered for increment.
        container.registerFunctionCallMacroCallback("increment", new CounterMacroCallback());
        container.registerFunctionCallMacroCallback("mod", new CounterMacroCallback());
        CustomTagCallback tagCallback = new CustomTagCallback();
        container.registerFunctionCallTagCallback("custom_tag", tagCallback);
    }

    @Override
    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        Container container = containerHolder.getContainer();
        // A holder may supply no container, in which case nothing is registered.
        if (container != null) {
            TagManagerRegistrar.registerCallbacks(container);
        }
    }

    public static class CounterMacroCallback implements Container.FunctionCallMacroCallback {
        /**
         * Starts at 0, so the first increment call returns 1 and the next returns 2.
         */
        public int counter;

        private CounterMacroCallback() {
        }

        @Override
        public Object getValue(String name, Map<String, Object> params) {
            if ("increment".equals(name)) {
                int i = this.counter + 1;
                this.counter = i;
                return Integer.valueOf(i);
            }
            if ("mod".equals(name)) {
                // key1 must arrive as a Long and key2 as a numeric String, e.g. 17 and "5" give 2;
                // a key2 of zero throws ArithmeticException.
                long l = ((Long) params.get("key1")).longValue();
                int i = Integer.valueOf((String) params.get("key2")).intValue();
                return Long.valueOf(l % i);
            }
            // Any other macro name is rejected with an exception.
            throw new IllegalArgumentException("Custom macro name: " + name + " is not supported.");
        }
    }

    public static class CustomTagCallback implements Container.FunctionCallTagCallback {
        private CustomTagCallback() {
        }

        @Override
        public void execute(String name, Map<String, Object> params) {
        }
    }
}
