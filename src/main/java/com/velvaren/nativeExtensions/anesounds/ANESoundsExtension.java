package com.velvaren.nativeExtensions.anesounds;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Entry point AIR loads; each context it creates is a new ANESoundsContext.
 */
public class ANESoundsExtension implements FREExtension {

    @Override
    public FREContext createContext(String contextType) {
        return new ANESoundsContext();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void initialize() {

    }
}
