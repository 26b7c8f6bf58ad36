// Stand-in for Brigadier's CommandDispatcher: the command tree; parses a typed line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Words are separated by single spaces; a fixed word is tried before an argument at the same place. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incorrect argument for command at position " + reader.getCursor() + ": " + input);
                }
                reader.skip();
            }
            CommandNode<S> next = null;
            int start = reader.getCursor();
            for (int pass = 0; pass < 2 && next == null; pass++) {
                // Every child is tried here; Brigadier's own dispatcher skips children whose
                // requirement the source fails and also follows redirects, and neither exists in
                // this stub.
                for (CommandNode<S> child : node.getChildren()) {
                    if ((child instanceof LiteralCommandNode) != (pass == 0)) {
                        continue;
                    }
                    reader.setCursor(start);
                    try {
                        if (child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException ignored) {
                    }
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command at position " + start + ": " + input);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
