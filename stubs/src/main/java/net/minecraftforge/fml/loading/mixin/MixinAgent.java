// Part of the stand-in host (not Forge's code): a Java agent that applies mixin configs on a plain JVM.
// Use: java -javaagent:stubs-1.0.jar=good_backpacks.mixins.json[,other.mixins.json] -cp <classpath> ...
// The classpath must hold sponge-mixin, ASM (asm, asm-tree, asm-commons, asm-util, asm-analysis),
// the configs and the mixin classes.
package net.minecraftforge.fml.loading.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    /** Classes of the JDK, of the tools and of this agent are never handed to mixin. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/",
        "org/apache/logging/", "org/slf4j/", "io/netty/", "org/junit/", "org/apache/maven/",
        "net/minecraftforge/fml/loading/mixin/",
    };
    /**
     * What a class becomes when its mixins fail: the JVM ignores exceptions thrown by a transformer and would
     * load the class unmixed, so the failure is printed to stderr and these bytes (no class file) are returned
     * instead: every use of the class then fails with a ClassFormatError (later NoClassDefFoundError).
     */
    private static final byte[] NOT_A_CLASS = new byte[16];

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        if (args == null || args.isBlank()) {
            throw new IllegalArgumentException("MixinAgent needs mixin configs: -javaagent:<jar>=a.mixins.json,...");
        }
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : args.split(",")) {
            Mixins.addConfiguration(config.trim());
        }
        // Configs are only selected once the environment reaches DEFAULT; gotoPhase is package-private.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        AgentMixinService service = (AgentMixinService) MixinService.getService();
        inst.addTransformer(new MixinAgent(service.getTransformerFactory().createTransformer()));
    }

    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (loader == null || className == null || isSkipped(className)) {
            return null;
        }
        String name = className.replace('/', '.');
        try {
            return transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable t) {
            System.err.println("MixinAgent: mixins failed on " + name + ", so it will not load");
            t.printStackTrace();
            return NOT_A_CLASS;
        }
    }

    private static boolean isSkipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
