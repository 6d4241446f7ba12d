package fr.telnezo.ics.modgen.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The example module description parses into a Module.
 */
public class ModuleParserTest {

    @Test
    public void parsesExampleModule() {
        ModuleParser parser = new ModuleParser();
        parser.parseXmlFile("examples/modgen/module.xml");
        Module module = parser.getModule();

        assertEquals("sample_changer", module.getName());
        assertEquals(Arrays.asList("SampleChanger"), module.getControllerList());
        // class wins over type; a driver without real class gets no entry in the map
        assertEquals(Arrays.asList("ChangerDriver", "ChangerSimulator"), module.getDriverList());
        assertEquals("RealChangerDriver", module.getRealDriverMap().get("ChangerDriver"));
        assertEquals(1, module.getRealDriverMap().size());
        assertTrue(module.hasRealDriverPart());
        assertEquals(Arrays.asList("ChangerParser"), module.getParserList());
        assertEquals(Arrays.asList("-O2 -DCHANGER"), module.getCompileFlags());
        // only to="all" puts a lib in the all-systems list; a link without path adds no path
        assertEquals(Arrays.asList("/usr/lib/changer"), module.getAdditionalLibPaths());
        assertEquals(Arrays.asList("changer"), module.getAdditionalLibs());
        assertEquals(Arrays.asList("pthread"), module.getAllAdditionalLibs());
        assertEquals(Arrays.asList("make_tables.sh"), module.getScripts());
        assertEquals(Arrays.asList("Changer.proto"), module.getProtocs());
    }
}
