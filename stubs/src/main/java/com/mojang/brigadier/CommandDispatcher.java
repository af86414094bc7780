// Stand-in for the host (Minecraft 1.21.1 / Fabric): brigadier's command tree and line parser, plain and minimal.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    // Messages as the game shows them.
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    public static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    public static final String EXPECTED_SEPARATOR = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses the line (without the leading slash) and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(input, source);
        if (parse.reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.get(0);
            }
            throw new CommandSyntaxException(parse.nodes.isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT,
                    input, parse.reader.getCursor());
        }
        if (parse.command == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND, input, parse.reader.getCursor());
        }
        // Runs the one command reached and returns its result as is. This stub handles no
        // redirects or forks, unlike brigadier, which can run a command for several sources.
        return parse.command.run(parse.context(source, input));
    }

    /** Completions for the last (partial) word of the line: matching literals and argument suggestions. */
    public List<String> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(ARGUMENT_SEPARATOR_CHAR) + 1;
        CommandNode<S> parent = root;
        Parse<S> parse = new Parse<>(new StringReader(input));
        if (start > 0) {
            parse = parse(input.substring(0, start - 1), source);
            if (parse.reader.canRead() || parse.nodes.isEmpty()) {
                return List.of();
            }
            parent = parse.nodes.get(parse.nodes.size() - 1);
        }
        String remaining = input.substring(start).toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        CommandContext<S> context = parse.context(source, input);
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(remaining)) {
                    result.add(literal.getLiteral());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    Suggestions suggestions = argument.getCustomSuggestions()
                            .getSuggestions(context, new SuggestionsBuilder(input, start)).join();
                    result.addAll(suggestions.getList());
                } catch (CommandSyntaxException e) {
                    // No suggestions from a provider that cannot read its context.
                }
            }
        }
        return result;
    }

    private Parse<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new Parse<>(new StringReader(input)), source);
    }

    /** Tries each child the source can use; a node it cannot use is skipped as if absent. */
    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, Parse<S> state, S source) {
        int start = reader.getCursor();
        List<CommandSyntaxException> errors = new ArrayList<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            Parse<S> childState = state.copy(childReader);
            try {
                child.parse(childReader, childState.arguments);
                if (childReader.canRead() && childReader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw new CommandSyntaxException(EXPECTED_SEPARATOR, childReader.getString(), childReader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            childState.nodes.add(child);
            childState.command = child.getCommand();
            // Redirects are not followed here. A child always needs a space plus one more
            // character to parse on, whereas brigadier needs only one character after a
            // redirecting node.
            if (childReader.canRead(2)) {
                childReader.skip();
                potentials.add(parseNodes(child, childReader, childState, source));
            } else {
                potentials.add(childState);
            }
        }
        if (potentials.isEmpty()) {
            Parse<S> failed = state.copy(new StringReader(reader));
            failed.reader.setCursor(start);
            failed.errors.addAll(errors);
            return failed;
        }
        // Prefer an attempt that read the whole line, then one without errors.
        Parse<S> best = potentials.get(0);
        for (Parse<S> candidate : potentials) {
            if (rank(candidate) < rank(best)) {
                best = candidate;
            }
        }
        return best;
    }

    private static int rank(Parse<?> parse) {
        return (parse.reader.canRead() ? 2 : 0) + (parse.errors.isEmpty() ? 0 : 1);
    }

    /** One parse attempt: where the reader stopped, the nodes and argument values read, and errors. */
    private static final class Parse<S> {
        final StringReader reader;
        final Map<String, Object> arguments = new LinkedHashMap<>();
        final List<CommandNode<S>> nodes = new ArrayList<>();
        final List<CommandSyntaxException> errors = new ArrayList<>();
        Command<S> command;

        Parse(StringReader reader) {
            this.reader = reader;
        }

        Parse<S> copy(StringReader newReader) {
            Parse<S> copy = new Parse<>(newReader);
            copy.arguments.putAll(arguments);
            copy.nodes.addAll(nodes);
            copy.command = command;
            return copy;
        }

        CommandContext<S> context(S source, String input) {
            return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, new ArrayList<>(nodes));
        }
    }
}
