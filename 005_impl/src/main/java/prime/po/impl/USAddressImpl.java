/*
 * Holds one US postal address (name, street, city, state, zip and an optional country) and
 * converts it to and from XML. Serialization writes country as an attribute, and only when it is
 * set, then writes five child elements in the fixed order name, street, city, state, zip. The
 * inner Unmarshaller is a state machine that receives element, attribute and text events and
 * writes the decoded values straight into the enclosing object's fields. The machine must see
 * those elements in the same order that serializeBody writes them. createRawValidator builds a
 * grammar for validation once and keeps it in a static field that every instance shares.
 */
package prime.po.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.math.BigDecimal;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import prime.po.USAddress;
import prime.po.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import prime.po.impl.runtime.UnmarshallableObject;
import prime.po.impl.runtime.UnmarshallingContext;
import prime.po.impl.runtime.UnmarshallingEventHandler;
import prime.po.impl.runtime.Util;
import prime.po.impl.runtime.ValidatableObject;
import prime.po.impl.runtime.XMLSerializable;
import prime.po.impl.runtime.XMLSerializer;

public class USAddressImpl implements USAddress, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Backing fields for the getters and setters. The Unmarshaller's eatText methods also write
     * them directly.
     */
    protected String _State;
    /**
     * Kept as a decimal number. It is parsed from collapsed text on input and printed with
     * DatatypeConverter.printDecimal on output.
     */
    protected BigDecimal _Zip;
    protected String _Country;
    protected String _City;
    protected String _Street;
    protected String _Name;
    public final static Class version = (JAXBVersion.class);
    /**
     * Filled lazily by the first createRawValidator call. Later calls on any instance reuse it.
     */
    private static Grammar schemaFragment;
    static java.lang.Class class$prime$po$impl$JAXBVersion;
    static java.lang.Class class$prime$po$USAddress;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (USAddress.class);
    }

    public String getState() {
        return _State;
    }

    public void setState(String value) {
        _State = value;
    }

    public BigDecimal getZip() {
        return _Zip;
    }

    public void setZip(BigDecimal value) {
        _Zip = value;
    }

    public String getCountry() {
        return _Country;
    }

    public void setCountry(String value) {
        _Country = value;
    }

    public String getCity() {
        return _City;
    }

    public void setCity(String value) {
        _City = value;
    }

    public String getStreet() {
        return _Street;
    }

    public void setStreet(String value) {
        _Street = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Each call returns a new machine bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new USAddressImpl.Unmarshaller(context);
    }

    /**
     * Elements are written in the order name, street, city, state, zip, which is the order the
     * Unmarshaller's states accept them. If you reorder them here, reorder the states there too.
     * Any conversion exception from a field is handed to Util.handlePrintConversionException, and
     * output then moves on to endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each child repeats the same steps: start the element, end its namespace declarations and
        // attributes, write the text, then end the element.
        context.startElement("", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "street");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Street, "Street");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "city");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_City, "City");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "state");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_State, "State");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "zip");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // Zip is the only element whose text is converted first, from BigDecimal to its
            // lexical decimal form.
            context.text(DatatypeConverter.printDecimal(_Zip), "Zip");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Country is the only value emitted as an attribute, and the only one checked for null before
     * writing. When it is null, no country attribute appears at all.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Country!= null) {
            context.startAttribute("", "country");
            try {
                context.text(_Country, "Country");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Left empty. Every element and attribute this class writes uses the empty namespace URI.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (USAddress.class);
    }

    /**
     * Each call returns a new REDocumentDeclaration, but all of them wrap the single cached
     * grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, so
     * callers need no checked-exception handling.
     */
    static java.lang.Class class$(java.lang.String typeName) {
        try {
            return java.lang.Class.forName(typeName);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    // States: 0-2 country attribute, then three states each for name, street,
    // city, state and zip elements; 18 means the address is complete.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------");
        }

        /**
         * Lets a caller start the machine at a chosen state instead of the one the one-argument
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing address is the object this machine fills in.
         */
        public Object owner() {
            return (USAddressImpl.this);
        }

        /**
         * Each case either accepts the expected start tag and returns, or leaves the loop and
         * falls through to the base class handler. On acceptance, the attributes are pushed so
         * that the matching leaveElement can pop them. For example, state 3 with a name element
         * moves to 4, and the name text is read next.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  18 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  9 :
                        if (("city" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        break;
                    // An element has arrived while the country attribute is still pending. Any
                    // country attribute is read from the context first, and the state moves to 3.
                    case  0 :
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 3;
                        } else {
                            state = 3;
                        }
                        // Re-runs the switch with the same element at state 3. The first child
                        // start tag is both the signal that the attributes are over and the name
                        // element itself.
                        continue;
                    case  15 :
                        if (("zip" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return;
                        }
                        break;
                    case  6 :
                        if (("street" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        break;
                    case  3 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  12 :
                        if (("state" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }
                        break;
                }
                break;
            } while (true);
            // Reached when the current state does not accept this start tag.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Country is whitespace-collapsed, so " US " is stored as "US". Name, street, city and
         * state are stored as received.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Country = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Each case closes one child element: it pops the attributes pushed on entry and moves to
         * the state that waits for the next child. Closing zip moves to 18, after which events go
         * back to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  18 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case  11 :
                    if (("city" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;
                // Same country check as in enterElement. Here, though, the switch is not re-run,
                // and the event still falls through to the base handler.
                case  0 :
                    int attIdx = context.getAttribute("", "country");
                    if (attIdx >= 0) {
                        eatText1(context.eatAttribute(attIdx));
                        state = 3;
                    } else {
                        state = 3;
                    }
                    break;
                case  17 :
                    if (("zip" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 18;
                        return;
                    }
                    break;
                case  8 :
                    if (("street" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case  5 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  14 :
                    if (("state" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Only state 0 treats an attribute specially. A country attribute moves to 1, where its
         * text is expected next.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  18 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case  0 :
                    if (("country" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    // Any other attribute at state 0 means country is absent, so the machine skips
                    // ahead to wait for name before passing the event on.
                    state = 3;
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closing the country attribute at state 2, once its text has been taken in state 1, moves
         * to 3. In every other state the event goes to the base handler.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  18 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                case  2 :
                    if (("country" == ___local)&&("" == ___uri)) {
                        state = 3;
                        return;
                    }
                    break;
                case  0 :
                    // Same lookup as in enterElement, so a country attribute still left in the
                    // context is consumed before the machine moves past state 0.
                    attIdx = context.getAttribute("", "country");
                    if (attIdx >= 0) {
                        eatText1(context.eatAttribute(attIdx));
                        state = 3;
                    } else {
                        state = 3;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is stored according to the state it arrives in. States 1, 4, 7, 10, 13 and 16 each
         * take one value and advance by one. In state 0, the pending country attribute is resolved
         * and the switch runs again at state 3. Text arriving in any other state leaves both the
         * loop and the method with no action.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  18 :
                            revertToParentFromText(value);
                            return;
                        case  10 :
                            eatText2(value);
                            state = 11;
                            return;
                        case  0 :
                            attIdx = context.getAttribute("", "country");
                            if (attIdx >= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 3;
                            } else {
                                state = 3;
                            }
                            continue;
                        case  7 :
                            eatText3(value);
                            state = 8;
                            return;
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return;
                        case  16 :
                            eatText5(value);
                            state = 17;
                            return;
                        case  13 :
                            eatText4(value);
                            state = 14;
                            return;
                        case  4 :
                            eatText6(value);
                            state = 5;
                            return;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                // A RuntimeException thrown while dispatching text goes to
                // handleUnexpectedTextException together with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The city text is stored unchanged, including any surrounding whitespace.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _City = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Street = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _State = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " 90952 " becomes "90952" and then BigDecimal
         * 90952. Text that is not a decimal number goes to handleParseConversionException, and
         * _Zip is left as it was.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _Zip = DatatypeConverter.parseDecimal(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the name text unchanged. This is the value taken in state 4, after the name start
         * tag.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
