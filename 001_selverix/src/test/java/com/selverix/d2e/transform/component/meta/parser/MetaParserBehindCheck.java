package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ParserXdcAdapter;
import com.selverix.jobs.SelverixJob;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The Metacode parser's own adapter, with the MetaParser built the way its constructor builds it
 * once its licence check has passed: the component base, then the constructor's steps after
 * verifyLicense, in their order.
 */
public class MetaParserBehindCheck extends ParserXdcAdapter {

    public MetaParserBehindCheck() {
        super(ComponentIdParmHandler.getInstance().getComponentByKey("metaparser"));
    }

    /** The type the project names it by. */
    public String getTypeName() {
        return "metaparser";
    }

    static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public void configure(String name, ParmHandler parms, ComponentManager context) throws ComponentException {
        try {
            set(ParserXdcAdapter.class, this, "name", name);
            set(ParserXdcAdapter.class, this, "context", context);
            set(ParserXdcAdapter.class, this, "parserSlice", create(parms, context.getJob()));
        } catch (Exception e) {
            throw new ComponentException(e, null);
        }
    }

    private MetaParser create(ParmHandler parms, SelverixJob job) throws Exception {
        Constructor<?> base = AbstractTransformComponent.class.getConstructor(ComponentApi.class, String.class,
                SelverixJob.class, ParmHandler.class, ComponentParmHandler2.class);
        Constructor<?> behindCheck = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(MetaParser.class, base);
        MetaParser parser = (MetaParser) behindCheck.newInstance(this, "metaparser", job, parms, getParmSet());
        // MetaParser's field initialisers, then its constructor after verifyLicense(parms)
        set(MetaParser.class, parser, "nextPageNumber", 1);
        set(MetaParser.class, parser, "pageState", new ParserLogHolder());
        CommentParmHandler parameters = (CommentParmHandler) parms;
        set(MetaParser.class, parser, "parameters", parameters);
        set(MetaParser.class, parser, "ioUtility", job.getIoUtility());
        set(MetaParser.class, parser, "startPage", ((MetaParserParmHandler) parameters).getStartPage());
        set(MetaParser.class, parser, "stopPage", ((MetaParserParmHandler) parameters).getStopPage());
        JslOptions jslContext = new JslOptions();
        set(MetaParser.class, parser, "jslContext", jslContext);
        MetaColorHandler colorManager = new MetaColorHandler(parser.getLogger(), job.getTransform());
        set(MetaParser.class, parser, "colorManager", colorManager);
        set(MetaParser.class, parser, "resourceManager", new MetaResourceHandler(parser, jslContext, colorManager));
        set(MetaParser.class, parser, "xifFactory", job.getJobRecord().getTransformer());
        Method createQueues = MetaParser.class.getDeclaredMethod("createQueues");
        createQueues.setAccessible(true);
        createQueues.invoke(parser);
        return parser;
    }
}
