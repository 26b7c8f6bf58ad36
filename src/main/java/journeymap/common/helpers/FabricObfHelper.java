package journeymap.common.helpers;

import journeymap.common.util.ObfuscationHelper;

public class FabricObfHelper implements ObfuscationHelper {
}
