package prime.po.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import prime.po.Items;
import prime.po.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import prime.po.impl.runtime.UnmarshallableObject;
import prime.po.impl.runtime.UnmarshallingContext;
import prime.po.impl.runtime.UnmarshallingEventHandler;
import prime.po.impl.runtime.Util;
import prime.po.impl.runtime.ValidatableObject;
import prime.po.impl.runtime.XMLSerializable;
import prime.po.impl.runtime.XMLSerializer;

/**
 * Java content class for the Items type: a sequence of "item" elements,
 * each carrying a "partNum" attribute.
 */
public class ItemsImpl
    implements Items, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected ListImpl _Item = new ListImpl(new ArrayList());
    public final static Class version = (prime.po.impl.JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (prime.po.Items.class);
    }

    public List getItem() {
        return this._Item;
    }


    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ItemsImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Item.size();
        while (idx!= len) {
            context.startElement("", "item");
            context.childAsURIs(((JAXBObject) this._Item.get(idx)), "Item");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) this._Item.get(idx)), "Item");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._Item.get(idx++)), "Item");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Item.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Item.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return (prime.po.Items.class);
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * State machine over the "item" elements: state 2 waits for the end of an item,
     * state 3 accepts another item or hands control back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public Object owner() {
            return (ItemsImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    if (("item" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "partNum");
                    if (attIdx>= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  3 :
                    if (("item" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "partNum");
                    if (attIdx>= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                    break;
                case  2 :
                    if (("item" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    if (("partNum" == ___local)&&("" == ___uri)) {
                        ItemsImpl.this._Item.add(((ItemsImpl.ItemTypeImpl) spawnChildFromEnterAttribute((ItemsImpl.ItemTypeImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "partNum");
                    if (attIdx>= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "partNum");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                            return ;
                        }
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }


    public static class ItemTypeImpl
        implements Items.ItemType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        protected String _Comment;
        protected BigDecimal _USPrice;
        protected String _ProductName;
        protected String _PartNum;
        protected Calendar _ShipDate;
        protected BigInteger _Quantity;
        public final static Class version = (prime.po.impl.JAXBVersion.class);

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return (prime.po.Items.ItemType.class);
        }

        public String getComment() {
            return this._Comment;
        }

        public void setComment(String value) {
            this._Comment = value;
        }

        public BigDecimal getUSPrice() {
            return this._USPrice;
        }

        public void setUSPrice(BigDecimal value) {
            this._USPrice = value;
        }

        public String getProductName() {
            return this._ProductName;
        }

        public void setProductName(String value) {
            this._ProductName = value;
        }

        public String getPartNum() {
            return this._PartNum;
        }

        public void setPartNum(String value) {
            this._PartNum = value;
        }

        public Calendar getShipDate() {
            return this._ShipDate;
        }

        public void setShipDate(Calendar value) {
            this._ShipDate = value;
        }

        public BigInteger getQuantity() {
            return this._Quantity;
        }

        public void setQuantity(BigInteger value) {
            this._Quantity = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ItemsImpl.ItemTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "productName");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._ProductName, "ProductName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "quantity");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInteger(this._Quantity), "Quantity");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "USPrice");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printDecimal(this._USPrice), "USPrice");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            if (this._Comment!= null) {
                context.startElement("", "comment");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(this._Comment, "Comment");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (this._ShipDate!= null) {
                context.startElement("", "shipDate");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printDate(this._ShipDate), "ShipDate");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            context.startAttribute("", "partNum");
            try {
                context.text(this._PartNum, "PartNum");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return (prime.po.Items.ItemType.class);
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        private static Grammar schemaFragment;

        /**
         * Reads the partNum attribute, then productName, quantity and USPrice,
         * followed by the optional comment and shipDate elements.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------------------");
            }

            protected Unmarshaller(UnmarshallingContext context, int state) {
                this(context);
                this.state = state;
            }

            public Object owner() {
                return (ItemsImpl.ItemTypeImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                LOOP:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "partNum");
                            if (attIdx>= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 3;
                                continue LOOP;
                            }
                            break LOOP;
                        case  3 :
                            if (("productName" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            break LOOP;
                        case  6 :
                            if (("quantity" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            break LOOP;
                        case  9 :
                            if (("USPrice" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            }
                            break LOOP;
                        case  12 :
                            if (("comment" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            }
                            state = 15;
                            continue LOOP;
                        case  15 :
                            if (("shipDate" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            }
                            state = 18;
                            continue LOOP;
                        case  18 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    break LOOP;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            private void eatText1(final String value) throws SAXException {
                try {
                    ItemsImpl.ItemTypeImpl.this._PartNum = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                LOOP:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "partNum");
                            if (attIdx>= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 3;
                                continue LOOP;
                            }
                            break LOOP;
                        case  5 :
                            if (("productName" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break LOOP;
                        case  8 :
                            if (("quantity" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break LOOP;
                        case  11 :
                            if (("USPrice" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 12;
                                return ;
                            }
                            break LOOP;
                        case  12 :
                            state = 15;
                            continue LOOP;
                        case  14 :
                            if (("comment" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 15;
                                return ;
                            }
                            break LOOP;
                        case  15 :
                            state = 18;
                            continue LOOP;
                        case  17 :
                            if (("shipDate" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 18;
                                return ;
                            }
                            break LOOP;
                        case  18 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    break LOOP;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                LOOP:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("partNum" == ___local)&&("" == ___uri)) {
                                state = 1;
                                return ;
                            }
                            break LOOP;
                        case  12 :
                            state = 15;
                            continue LOOP;
                        case  15 :
                            state = 18;
                            continue LOOP;
                        case  18 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    break LOOP;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                LOOP:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "partNum");
                            if (attIdx>= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 3;
                                continue LOOP;
                            }
                            break LOOP;
                        case  2 :
                            if (("partNum" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break LOOP;
                        case  12 :
                            state = 15;
                            continue LOOP;
                        case  15 :
                            state = 18;
                            continue LOOP;
                        case  18 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    break LOOP;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            public void handleText(final String value)
                throws SAXException
            {
                int attIdx;
                try {
                    LOOP:
                    while (true) {
                        switch (state) {
                            case  0 :
                                attIdx = context.getAttribute("", "partNum");
                                if (attIdx>= 0) {
                                    eatText1(context.eatAttribute(attIdx));
                                    state = 3;
                                    continue LOOP;
                                }
                                return ;
                            case  1 :
                                eatText1(value);
                                state = 2;
                                return ;
                            case  4 :
                                eatText5(value);
                                state = 5;
                                return ;
                            case  7 :
                                eatText3(value);
                                state = 8;
                                return ;
                            case  10 :
                                eatText6(value);
                                state = 11;
                                return ;
                            case  12 :
                                state = 15;
                                continue LOOP;
                            case  13 :
                                eatText2(value);
                                state = 14;
                                return ;
                            case  15 :
                                state = 18;
                                continue LOOP;
                            case  16 :
                                eatText4(value);
                                state = 17;
                                return ;
                            case  18 :
                                revertToParentFromText(value);
                                return ;
                            default:
                                return ;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            private void eatText2(final String value) throws SAXException {
                try {
                    ItemsImpl.ItemTypeImpl.this._Comment = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(final String value) throws SAXException {
                try {
                    ItemsImpl.ItemTypeImpl.this._Quantity = DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText4(final String value) throws SAXException {
                try {
                    ItemsImpl.ItemTypeImpl.this._ShipDate = DatatypeConverter.parseDate(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText5(final String value) throws SAXException {
                try {
                    ItemsImpl.ItemTypeImpl.this._ProductName = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText6(final String value) throws SAXException {
                try {
                    ItemsImpl.ItemTypeImpl.this._USPrice = DatatypeConverter.parseDecimal(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

}
