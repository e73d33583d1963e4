// Stand-in for Minecraft's TagParser: reads SNBT text.
package net.minecraft.nbt;

public class TagParser {
    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    /** Parses SNBT text such as {a:1b,b:"x",c:[1,2],d:[I;1,2]} into a compound. */
    public static CompoundTag m_129359_(String text) {
        TagParser p = new TagParser(text);
        Tag tag = p.value();
        p.skip();
        // Failures throw IllegalArgumentException here, while Minecraft's parser throws the
        // checked CommandSyntaxException.
        if (!(tag instanceof CompoundTag c) || p.pos != text.length()) throw p.error("Expected a single compound");
        return c;
    }

    private IllegalArgumentException error(String msg) { return new IllegalArgumentException(msg + " at position " + pos + ": " + s); }

    private void skip() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private boolean take(char c) {
        skip();
        if (pos < s.length() && s.charAt(pos) == c) { pos++; return true; }
        return false;
    }

    private void expect(char c) { if (!take(c)) throw error("Expected '" + c + "'"); }

    private String word() {
        skip();
        if (pos < s.length() && (s.charAt(pos) == '"' || s.charAt(pos) == '\'')) {
            char q = s.charAt(pos++);
            StringBuilder sb = new StringBuilder();
            while (pos < s.length() && s.charAt(pos) != q) {
                char c = s.charAt(pos++);
                sb.append(c == '\\' && pos < s.length() ? s.charAt(pos++) : c);
            }
            expect(q);
            return sb.toString();
        }
        int start = pos;
        while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "_-.+".indexOf(s.charAt(pos)) >= 0)) pos++;
        if (start == pos) throw error("Expected a value");
        return s.substring(start, pos);
    }

    private Tag value() {
        skip();
        if (take('{')) {
            CompoundTag c = new CompoundTag();
            if (take('}')) return c;
            do {
                String key = word();
                expect(':');
                c.m_128365_(key, value());
            } while (take(','));
            expect('}');
            return c;
        }
        if (take('[')) {
            // Only int arrays are read here, while Minecraft also reads [B; and [L; arrays and
            // rejects lists of mixed types.
            if (s.startsWith("I;", pos)) {
                pos += 2;
                java.util.List<Integer> ints = new java.util.ArrayList<>();
                if (!take(']')) {
                    do { ints.add(Integer.parseInt(word())); } while (take(','));
                    expect(']');
                }
                return new IntArrayTag(ints.stream().mapToInt(Integer::intValue).toArray());
            }
            ListTag l = new ListTag();
            if (take(']')) return l;
            do { l.add(value()); } while (take(','));
            expect(']');
            return l;
        }
        boolean quoted = s.charAt(pos) == '"' || s.charAt(pos) == '\'';
        String w = word();
        return quoted ? StringTag.m_129297_(w) : scalar(w);
    }

    private static Tag scalar(String w) {
        // Case matters here, while Minecraft also reads TRUE or False as booleans.
        if (w.equals("true")) return ByteTag.m_128266_((byte) 1);
        if (w.equals("false")) return ByteTag.m_128266_((byte) 0);
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            switch (last) {
                case 'b': return ByteTag.m_128266_(Byte.parseByte(n));
                case 's': return new ShortTag(Short.parseShort(n));
                case 'l': return LongTag.m_128882_(Long.parseLong(n));
                case 'f': return FloatTag.m_128566_(Float.parseFloat(n));
                case 'd': return DoubleTag.m_128500_(Double.parseDouble(n));
                default: return w.contains(".") ? DoubleTag.m_128500_(Double.parseDouble(w)) : IntTag.m_128679_(Integer.parseInt(w));
            }
        } catch (NumberFormatException e) {
            return StringTag.m_129297_(w);
        }
    }
}
