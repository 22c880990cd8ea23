// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Literal<S> root = new Literal<>("");

    public void register(Literal<S> command) { root.then(command); }

    public int execute(String input, S source) {
        Literal<S> node = root;
        for (String word : input.trim().split(" +")) {
            if (node != null) node = node.children.get(word);
        }
        // Unknown input throws IllegalArgumentException here, where Brigadier throws
        // CommandSyntaxException.
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown command: " + input);
        return node.command.applyAsInt(new Context<>(source));
    }

    public record Context<S>(S getSource) {}

    public static class Literal<S> {
        private final String word; private ToIntFunction<Context<S>> command;
        private final Map<String, Literal<S>> children = new HashMap<>();
        public Literal(String word) { this.word = word; }
        public Literal<S> then(Literal<S> child) { children.put(child.word, child); return this; }
        public Literal<S> executes(ToIntFunction<Context<S>> command) { this.command = command; return this; }
    }
}
