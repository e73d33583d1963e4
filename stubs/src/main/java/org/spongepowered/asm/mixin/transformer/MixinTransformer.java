// Stand-in for Mixin's transformer: merges mixin classes into their target (copied members, @Inject HEAD/RETURN/TAIL,
// @Redirect of an INVOKE, @Shadow members left to the target) and implements @Accessor/@Invoker interfaces on it.
package org.spongepowered.asm.mixin.transformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

import java.io.IOException;
import java.io.InputStream;
import java.util.*;

public final class MixinTransformer implements Opcodes {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String PKG = "Lorg/spongepowered/asm/mixin/";
    private static final String[] BOX = {null, "java/lang/Boolean", "java/lang/Character", "java/lang/Byte", "java/lang/Short",
            "java/lang/Integer", "java/lang/Float", "java/lang/Long", "java/lang/Double"};

    /** Where class files are read from (to find common super classes while computing frames). */
    private final ClassLoader classes;

    public MixinTransformer(ClassLoader classes) {
        this.classes = classes;
    }

    /** Applies the mixins to the target's class file. */
    public byte[] apply(byte[] bytes, List<ClassNode> mixins) {
        ClassNode target = node(bytes);
        List<MethodNode> own = new ArrayList<>(target.methods);
        for (ClassNode mixin : mixins) {
            if ((mixin.access & ACC_INTERFACE) != 0) accessors(target, mixin);
            else merge(target, own, mixin);
        }
        return write(target);
    }

    /** Gives the static @Accessor/@Invoker methods of an accessor interface bodies that reach the target's static members. */
    public byte[] staticAccessors(byte[] bytes, String target) {
        ClassNode iface = node(bytes);
        for (MethodNode m : iface.methods) {
            AnnotationNode acc = annotation(m.visibleAnnotations, PKG + "gen/Accessor;"), inv = annotation(m.visibleAnnotations, PKG + "gen/Invoker;");
            if ((m.access & ACC_STATIC) == 0 || (acc == null && inv == null)) continue;
            Type[] args = Type.getArgumentTypes(m.desc);
            Type ret = Type.getReturnType(m.desc);
            InsnList l = new InsnList();
            loadArgs(l, args, 0);
            if (inv != null) l.add(new MethodInsnNode(INVOKESTATIC, target, memberName(inv, m.name, "invoke", "call"), m.desc));
            else if (args.length == 1) l.add(new FieldInsnNode(PUTSTATIC, target, memberName(acc, m.name, "set"), args[0].getDescriptor()));
            else l.add(new FieldInsnNode(GETSTATIC, target, memberName(acc, m.name, "get", "is"), ret.getDescriptor()));
            l.add(new InsnNode(ret.getOpcode(IRETURN)));
            m.instructions = l;
            m.tryCatchBlocks = new ArrayList<>();
            m.localVariables = null;
        }
        return write(iface);
    }

    private void accessors(ClassNode target, ClassNode iface) {
        target.interfaces.add(iface.name);
        for (MethodNode m : iface.methods) {
            AnnotationNode acc = annotation(m.visibleAnnotations, PKG + "gen/Accessor;"), inv = annotation(m.visibleAnnotations, PKG + "gen/Invoker;");
            if (acc == null && inv == null) continue;
            boolean isStatic = (m.access & ACC_STATIC) != 0;
            Type[] args = Type.getArgumentTypes(m.desc);
            Type ret = Type.getReturnType(m.desc);
            MethodNode g = new MethodNode(ACC_PUBLIC, m.name, m.desc, null, null);
            if (acc != null) {
                boolean setter = args.length == 1;
                String name = setter ? memberName(acc, m.name, "set") : memberName(acc, m.name, "get", "is");
                FieldNode f = target.fields.stream().filter(x -> x.name.equals(name)).findFirst()
                        .orElseThrow(() -> new IllegalStateException(iface.name + ": no field " + name + " in " + target.name));
                // Any setter clears ACC_FINAL; Mixin requires @Mutable on the accessor before it
                // writes a final field.
                if (setter) f.access &= ~ACC_FINAL;
                if (isStatic) {
                    f.access = f.access & ~(ACC_PRIVATE | ACC_PROTECTED) | ACC_PUBLIC;
                    continue;
                }
                g.instructions.add(new VarInsnNode(ALOAD, 0));
                if (setter) {
                    g.instructions.add(new VarInsnNode(args[0].getOpcode(ILOAD), 1));
                    g.instructions.add(new FieldInsnNode(PUTFIELD, target.name, f.name, f.desc));
                } else {
                    g.instructions.add(new FieldInsnNode(GETFIELD, target.name, f.name, f.desc));
                }
            } else {
                String name = memberName(inv, m.name, "invoke", "call");
                MethodNode t = target.methods.stream().filter(x -> x.name.equals(name) && x.desc.equals(m.desc)).findFirst()
                        .orElseThrow(() -> new IllegalStateException(iface.name + ": no method " + name + m.desc + " in " + target.name));
                if (isStatic) {
                    t.access = t.access & ~(ACC_PRIVATE | ACC_PROTECTED) | ACC_PUBLIC;
                    continue;
                }
                g.instructions.add(new VarInsnNode(ALOAD, 0));
                loadArgs(g.instructions, args, 1);
                g.instructions.add(call(target, t));
            }
            g.instructions.add(new InsnNode(ret.getOpcode(IRETURN)));
            target.methods.add(g);
        }
    }

    @SuppressWarnings("unchecked")
    private void merge(ClassNode target, List<MethodNode> own, ClassNode raw) {
        // the mixin's own name becomes the target's; its lambdas get a suffix so they do not meet the target's
        Map<String, String> names = new HashMap<>(Map.of(raw.name, target.name));
        String suffix = "$" + raw.name.substring(raw.name.lastIndexOf('/') + 1);
        for (MethodNode m : raw.methods)
            if ((m.access & ACC_SYNTHETIC) != 0) names.put(raw.name + "." + m.name + m.desc, m.name + suffix);
        ClassNode mixin = new ClassNode();
        raw.accept(new ClassRemapper(mixin, new SimpleRemapper(names)));
        for (FieldNode f : mixin.fields) {
            if (annotation(f.visibleAnnotations, PKG + "Shadow;") != null) continue;
            if (target.fields.stream().anyMatch(x -> x.name.equals(f.name))) throw new IllegalStateException(raw.name + ": field " + f.name + " exists in " + target.name);
            target.fields.add(f);
        }
        for (MethodNode m : mixin.methods) {
            // Mixin merges a mixin's field initialisers and static initialiser into the target;
            // here both are dropped, so an added field's initialiser never runs.
            if (m.name.equals("<init>") || m.name.equals("<clinit>") || (m.access & ACC_ABSTRACT) != 0
                    || annotation(m.visibleAnnotations, PKG + "Shadow;") != null) continue;
            // An @Overwrite method also lands here and throws, where Mixin would replace the
            // target's method with it.
            if (target.methods.stream().anyMatch(x -> x.name.equals(m.name) && x.desc.equals(m.desc)))
                throw new IllegalStateException(raw.name + ": method " + m.name + m.desc + " exists in " + target.name);
            target.methods.add(m);
            AnnotationNode inject = annotation(m.visibleAnnotations, PKG + "injection/Inject;");
            // @ModifyVariable handlers are copied in as plain methods and never wired into the
            // target's methods, unlike Mixin, which injects them.
            AnnotationNode redirect = annotation(m.visibleAnnotations, PKG + "injection/Redirect;");
            if (inject != null) {
                // Only the first @At of @Inject is used; Mixin injects at each one listed.
                AnnotationNode at = ((List<AnnotationNode>) value(inject, "at")).get(0);
                for (MethodNode t : selected(own, inject, raw, target))
                    inject(target, t, m, (String) value(at, "value"), Boolean.TRUE.equals(value(inject, "cancellable")));
            }
            if (redirect != null) {
                String desc = (String) value((AnnotationNode) value(redirect, "at"), "target");
                int paren = desc.indexOf('('), semi = desc.indexOf(';');
                String owner = desc.startsWith("L") && semi < paren ? desc.substring(1, semi) : null;
                String name = desc.substring(owner == null ? 0 : semi + 1, paren), callDesc = desc.substring(paren);
                for (MethodNode t : selected(own, redirect, raw, target)) {
                    int found = 0;
                    for (AbstractInsnNode insn : t.instructions.toArray()) {
                        // The @At ordinal is not read, so every matching call is redirected;
                        // Mixin, given an ordinal, redirects only that occurrence.
                        if (insn instanceof MethodInsnNode c && c.name.equals(name) && c.desc.equals(callDesc) && (owner == null || c.owner.equals(owner))) {
                            redirect(target, t, c, m);
                            found++;
                        }
                    }
                    if (found == 0) throw new IllegalStateException(raw.name + ": no call " + desc + " in " + target.name + "." + t.name);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<MethodNode> selected(List<MethodNode> own, AnnotationNode injector, ClassNode mixin, ClassNode target) {
        List<MethodNode> found = new ArrayList<>();
        for (String selector : (List<String>) value(injector, "method")) {
            int paren = selector.indexOf('(');
            String name = paren < 0 ? selector : selector.substring(0, paren);
            List<MethodNode> matches = own.stream().filter(m -> m.name.equals(name) && (paren < 0 || m.desc.equals(selector.substring(paren)))).toList();
            if (matches.isEmpty()) throw new IllegalStateException(mixin.name + ": no method " + selector + " in " + target.name);
            found.addAll(matches);
        }
        return found;
    }

    /** Calls the handler with a fresh CallbackInfo(Returnable) at HEAD, at each RETURN or at the last one (TAIL). */
    private static void inject(ClassNode target, MethodNode t, MethodNode handler, String at, boolean cancellable) {
        Type ret = Type.getReturnType(t.desc);
        boolean returnable = ret.getSort() != Type.VOID;
        List<AbstractInsnNode> points = new ArrayList<>();
        for (AbstractInsnNode insn : t.instructions) if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) points.add(insn);
        // Mixin also accepts points such as INVOKE, FIELD and NEW; here those throw.
        switch (at) {
            case "HEAD" -> points = List.of(t.instructions.getFirst());
            case "RETURN" -> { }
            case "TAIL" -> points = List.of(points.get(points.size() - 1));
            default -> throw new IllegalStateException("@At(\"" + at + "\") is not supported: " + handler.name);
        }
        for (AbstractInsnNode point : points) {
            boolean atReturn = returnable && !at.equals("HEAD");
            int ci = t.maxLocals, value = ci + 1;
            t.maxLocals += 2 + ret.getSize();
            String ciType = returnable ? CIR : CI;
            InsnList l = new InsnList();
            if (atReturn) {
                box(l, ret);
                l.add(new VarInsnNode(ASTORE, value));
            }
            l.add(new TypeInsnNode(NEW, ciType));
            l.add(new InsnNode(DUP));
            l.add(new LdcInsnNode(t.name));
            l.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
            if (atReturn) l.add(new VarInsnNode(ALOAD, value));
            l.add(new MethodInsnNode(INVOKESPECIAL, ciType, "<init>", atReturn ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V"));
            l.add(new VarInsnNode(ASTORE, ci));
            if ((handler.access & ACC_STATIC) == 0) l.add(new VarInsnNode(ALOAD, 0));
            Type[] args = Type.getArgumentTypes(t.desc);
            int wanted = Type.getArgumentTypes(handler.desc).length - 1;
            loadArgs(l, wanted == 0 ? new Type[0] : args, (t.access & ACC_STATIC) != 0 ? 0 : 1);
            l.add(new VarInsnNode(ALOAD, ci));
            l.add(call(target, handler));
            if (atReturn) {
                l.add(new VarInsnNode(ALOAD, ci));
                l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(l, ret);
            } else if (cancellable) {
                LabelNode go = new LabelNode();
                l.add(new VarInsnNode(ALOAD, ci));
                l.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
                l.add(new JumpInsnNode(IFEQ, go));
                if (returnable) {
                    l.add(new VarInsnNode(ALOAD, ci));
                    l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                    unbox(l, ret);
                }
                l.add(new InsnNode(ret.getOpcode(IRETURN)));
                l.add(go);
            }
            t.instructions.insertBefore(point, l);
        }
    }

    /** Replaces the call with one to the handler, which takes the receiver (unless the call is static) and the call's arguments. */
    private static void redirect(ClassNode target, MethodNode t, MethodInsnNode call, MethodNode handler) {
        InsnList l = new InsnList();
        if ((handler.access & ACC_STATIC) == 0) {
            Type[] args = Type.getArgumentTypes(handler.desc);
            int[] slots = new int[args.length];
            for (int i = 0; i < args.length; i++) {
                slots[i] = t.maxLocals;
                t.maxLocals += args[i].getSize();
            }
            for (int i = args.length - 1; i >= 0; i--) l.add(new VarInsnNode(args[i].getOpcode(ISTORE), slots[i]));
            l.add(new VarInsnNode(ALOAD, 0));
            for (int i = 0; i < args.length; i++) l.add(new VarInsnNode(args[i].getOpcode(ILOAD), slots[i]));
        }
        l.add(call(target, handler));
        t.instructions.insertBefore(call, l);
        t.instructions.remove(call);
    }

    private static MethodInsnNode call(ClassNode owner, MethodNode m) {
        int op = (m.access & ACC_STATIC) != 0 ? INVOKESTATIC : (m.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL
                : (owner.access & ACC_INTERFACE) != 0 ? INVOKEINTERFACE : INVOKEVIRTUAL;
        return new MethodInsnNode(op, owner.name, m.name, m.desc, (owner.access & ACC_INTERFACE) != 0);
    }

    private static void loadArgs(InsnList l, Type[] args, int slot) {
        for (Type a : args) {
            l.add(new VarInsnNode(a.getOpcode(ILOAD), slot));
            slot += a.getSize();
        }
    }

    private static void box(InsnList l, Type t) {
        if (t.getSort() <= Type.DOUBLE)
            l.add(new MethodInsnNode(INVOKESTATIC, BOX[t.getSort()], "valueOf", "(" + t.getDescriptor() + ")L" + BOX[t.getSort()] + ";"));
    }

    private static void unbox(InsnList l, Type t) {
        if (t.getSort() <= Type.DOUBLE) {
            l.add(new TypeInsnNode(CHECKCAST, BOX[t.getSort()]));
            l.add(new MethodInsnNode(INVOKEVIRTUAL, BOX[t.getSort()], t.getClassName() + "Value", "()" + t.getDescriptor()));
        } else {
            l.add(new TypeInsnNode(CHECKCAST, t.getInternalName()));
        }
    }

    /** The member an accessor/invoker names: its value, else its own name without the prefix (getFoo -> foo). */
    private static String memberName(AnnotationNode a, String method, String... prefixes) {
        Object given = value(a, "value");
        if (given instanceof String s && !s.isEmpty()) return s;
        for (String p : prefixes)
            if (method.startsWith(p) && method.length() > p.length())
                return Character.toLowerCase(method.charAt(p.length())) + method.substring(p.length() + 1);
        return method;
    }

    private static AnnotationNode annotation(List<AnnotationNode> list, String desc) {
        if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    private static ClassNode node(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private byte[] write(ClassNode node) {
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String a, String b) {
                List<String> up = new ArrayList<>();
                for (String s = a; s != null; s = superName(s)) up.add(s);
                for (String s = b; s != null; s = superName(s)) if (up.contains(s)) return s;
                return "java/lang/Object";
            }
        };
        node.accept(w);
        return w.toByteArray();
    }

    private String superName(String internalName) {
        try (InputStream in = classes.getResourceAsStream(internalName + ".class")) {
            return in == null ? null : new ClassReader(in).getSuperName();
        } catch (IOException e) {
            return null;
        }
    }
}
