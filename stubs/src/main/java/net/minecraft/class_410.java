// Stand-in for Minecraft's ConfirmScreen (class_410): a yes/no question answering a callback.
package net.minecraft;

import java.util.function.Consumer;

public class class_410 extends class_437 {
    protected final Consumer<Boolean> field_2403;
    private final class_2561 field_2401;
    protected class_2561 field_2402;
    protected class_2561 field_2399;

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message) {
        this(callback, title, message, class_5244.field_24336, class_5244.field_24337);
    }

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message, class_2561 yesText, class_2561 noText) {
        super(title);
        this.field_2403 = callback;
        this.field_2401 = message;
        this.field_2402 = yesText;
        this.field_2399 = noText;
    }

    @Override
    protected void method_25426() {
        class_8667 column = class_8667.method_52741().method_52735(8);
        column.method_52740().method_46467();
        column.method_52736(new class_7940(field_22785, field_22793).method_48984(field_22789 - 50).method_48981(true));
        column.method_52736(new class_7940(field_2401, field_22793).method_48984(field_22789 - 50).method_48981(true));
        class_8667 buttons = column.method_52736(class_8667.method_52742().method_52735(8));
        buttons.method_52736(class_4185.method_46430(field_2402, b -> field_2403.accept(true)).method_46432(150).method_46431());
        buttons.method_52736(class_4185.method_46430(field_2399, b -> field_2403.accept(false)).method_46432(150).method_46431());
        column.method_48222();
        class_7843.method_48634(column, method_48202());
        column.method_48206(this::method_37063);
    }

    @Override
    public boolean method_25422() { return false; }
}
