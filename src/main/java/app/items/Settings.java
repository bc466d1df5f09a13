/*
 * Holds a protocol-buffer message with an int32 level defaulting to 6, a repeated list of
 * ProtoBuf.ValueParameter messages and a repeated int32 list, plus extensions and raw
 * unknown-field bytes. PARSER feeds the stream constructor, which reads tags until it stops and
 * then freezes the lists. Builder collects values, shares lists with built messages by
 * copy-on-write, and produces instances through buildPartial and the builder constructor.
 * Serialized size and initialization state are computed once and cached, and writeTo emits fields
 * 1, 2 and 31 before extensions and unknown bytes.
 */
package app.items;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  final class Settings extends GeneratedMessageLite.ExtendableMessage implements MessageLiteOrBuilder {
    /**
     * Returns what the stream constructor produced without calling isInitialized, so a message
     * with incomplete rules still parses; Builder.build is where that check happens.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public Settings parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Settings(input, extensionRegistry);
        }
    };
    /**
     * Built by the no-init constructor and then given defaults by initFields, so it has level 6,
     * empty lists and no unknown fields; Builder.mergeFrom compares against it by identity.
     */
    private static final Settings DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Settings(true);
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Bit 1 records that level was read from the input or set on a builder, which lets hasLevel
     * tell an explicit 6 from the default 6.
     */
    private int bitField0;
    private int level_;
    private List rules_;
    private List codes_;

    private final ByteString unknownFields;
    /**
     * -1 means not yet computed; 0 and 1 cache a false or true result of isInitialized.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    private Settings(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        // Bits 2 and 4 mark that rules_ or codes_ has been replaced by a fresh ArrayList during
        // this parse; without them the first add would hit the immutable default list.
        int mutable_bitField0_ = 0;

        try {
            while(!done) {
                // A tag is the field number shifted left by three, joined with the wire type: 8 is
                // field 1 as a varint, 18 is field 2 length-delimited, and 0 ends the input.
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        bitField0 |= 1;
                        level_= input.readInt32();
                        break;
                    case 18:
                        if ((mutable_bitField0_ & 2) != 2) {
                            rules_= new ArrayList();
                            mutable_bitField0_ |= 2;
                        }

                        rules_.add(input.readMessage(ProtoBuf.ValueParameter.PARSER, extensionRegistry));
                        break;
                    // Field 31 arrives either as single values (248) or packed (250).
                    case 248:
                        if ((mutable_bitField0_ & 4) != 4) {
                            codes_ = new ArrayList();
                            mutable_bitField0_ |= 4;
                        }

                        codes_.add(input.readInt32());
                        break;
                    case 250:
                        // pushLimit restricts reading to the packed length and returns the
                        // previous limit; for the bytes 03 05 AC 02 after the tag, the length is 3
                        // and the loop reads 5 and 300.
                        int length = input.pushLimit(input.readRawVarint32());
                        // A zero-length packed run leaves codes_ as it was instead of allocating a
                        // list.
                        if ((mutable_bitField0_ & 4) != 4 && input.getBytesUntilLimit() > 0) {
                            codes_ = new ArrayList();
                            mutable_bitField0_ |= 4;
                        }

                        while(input.getBytesUntilLimit() > 0) {
                            codes_.add(input.readInt32());
                        }

                        input.popLimit(length);
                        break;
                    default:
                        // A false result from parseUnknownField ends parsing at this tag.
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception, so Builder.mergeFrom can keep
            // the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Freezing happens in finally, so even an unfinished message handed out with an
            // exception has unmodifiable lists.
            if ((mutable_bitField0_ & 2) == 2) {
                rules_ = Collections.unmodifiableList(rules_);
            }

            if ((mutable_bitField0_ & 4) == 4) {
                codes_ = Collections.unmodifiableList(codes_);
            }

            try {
                output.flush();
            } catch (IOException e) {
            } finally {
                // Assigning in the inner finally sets the final unknownFields field even when
                // flush throws.
                this.unknownFields = unknownFieldsOutput.toByteString();
            }

            makeExtensionsImmutable();
        }

    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        level_ = 6;
        rules_ = Collections.emptyList();
        codes_ = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }


    public static Builder newBuilder(Settings prototype) {
        return newBuilder().mergeFrom(prototype);
    }


    @Override
    public Settings getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Returns 6 when the input had no field 1; hasLevel tells the two cases apart.
     */
    public int getLevel() {
        return level_;
    }

    public ProtoBuf.ValueParameter getRules(int index) {
        return (ProtoBuf.ValueParameter)rules_.get(index);
    }

    public int getRulesCount() {
        return rules_.size();
    }

    public List getRulesList() {
        return rules_;
    }


    public List getCodesList() {
        return codes_;
    }


    public boolean hasLevel() {
        return (bitField0 & 1) == 1;
    }


    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }


    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }


    @Override
    public int getSerializedSize() {

        if (this.memoizedSerializedSize != -1) return this.memoizedSerializedSize;

        int size = 0;
        if ((bitField0 & 1) == 1) {
            // For example level 6 costs 2 bytes, one for tag 8 and one for the value; a negative
            // int32 takes 10 bytes because it is sign-extended.
            size += CodedOutputStream.computeInt32Size(1, level_);
        }
        for (int i = 0; i < rules_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, (MessageLite) rules_.get(i));
        }
        int dataSize = 0;
        for (int i = 0; i < codes_.size(); i++) {
            // Values are sized without tags because writeTo gives each code its own tag, counted
            // below; for codes 5 and 300 the data is 1 + 2 = 3 bytes.
            dataSize += CodedOutputStream.computeInt32SizeNoTag((Integer) codes_.get(i));
        }
        size += dataSize;
        // Tag 248 needs two varint bytes, so each code adds 2; the two codes above total 3 + 4 = 7
        // bytes.
        size += 2 * getCodesList().size();

        size += extensionsSerializedSize();
        size += unknownFields.size();

        return this.memoizedSerializedSize = size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }

        for (int i = 0; i < getRulesCount(); i++) {
            if (!getRules(i).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }


    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first caches the sizes of this message and, through
        // computeMessageSize, of each rule before writeMessage writes their length prefixes.
        getSerializedSize();
        GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = newExtensionWriter();

        if ((bitField0 & 1) == 1) {
            output.writeInt32(1, level_);
        }

        for (int i = 0; i < rules_.size(); i++) {
            output.writeMessage(2, (MessageLite) rules_.get(i));
        }

        for (int i = 0; i < codes_.size(); i++) {
            // Codes go out unpacked, one tag 248 per value, matching the 2 bytes per code counted
            // in getSerializedSize.
            output.writeInt32(31, (Integer) codes_.get(i));
        }

        // Extensions follow the declared fields, up to field number 19000, then the unknown bytes
        // kept from parsing or the builder.
        extensionWriter.writeUntil(19000, output);
        output.writeRawBytes(unknownFields);
    }


    /**
     * Bit 1 of bitField0 marks level as set; bits 2 and 4 mean rules_ or codes_ is a private
     * ArrayList this builder may change, and with a bit clear the list may be shared with a
     * message and must be copied before any add.
     */
    public static final class Builder extends GeneratedMessageLite.ExtendableBuilder implements MessageLiteOrBuilder {
        private int bitField0;
        private int level_;
        private List rules_;
        private List codes_;

        private Builder() {
            this.level_ = 6;
            this.rules_ = Collections.emptyList();
            this.codes_ = Collections.emptyList();
            maybeForceBuilderInitialization();
        }


        private static Builder create() {
            return new Builder();
        }

        /**
         * The first change after sharing copies the list, so messages holding the old list are
         * unaffected.
         */
        private void ensureRulesIsMutable() {
            if ((bitField0 & 2) != 2) {
                rules_ = new ArrayList(rules_);
                bitField0 |= 2;
            }
        }

        private void ensureCodesIsMutable() {
            if ((bitField0 & 4) != 4) {
                codes_ = new ArrayList(codes_);
                bitField0 |= 4;
            }
        }

        private void maybeForceBuilderInitialization() {
        }


        /**
         * Level replaces only when present in other, lists append, extensions merge and unknown
         * bytes concatenate; the default instance is skipped since it carries nothing.
         */
        public Builder mergeFrom(Settings other) {
            if (other == Settings.getDefaultInstance()) {
                return this;
            }
            if (other.hasLevel()) {
                setLevel(other.getLevel());
            }
            if (!other.rules_.isEmpty()) {
                if (rules_.isEmpty()) {
                    // An empty builder list adopts other's list; clearing bit 2 (-3 is ~2) makes a
                    // later add copy it first.
                    rules_ = other.rules_;
                    bitField0 = bitField0 & -3;
                } else {
                    ensureRulesIsMutable();
                    rules_.addAll(other.rules_);
                }
            }

            if (!other.codes_.isEmpty()) {
                if (codes_.isEmpty()) {
                    codes_ = other.codes_;
                    bitField0 = bitField0 & -5;
                } else {
                    ensureCodesIsMutable();
                    codes_.addAll(other.codes_);
                }
            }

            mergeExtensionFields(other);
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }


        /**
         * On a parse failure the fields read before the error are still merged into this builder,
         * then the exception is rethrown.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Settings parsedMessage = null;
            try {
                parsedMessage = (Settings) Settings.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Settings) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public Builder setLevel(int value) {
            this.bitField0 |= 1;
            this.level_ = value;
            return this;
        }


        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFrom((Settings) other);
        }


        @Override
        public Settings getDefaultInstanceForType() {
            return Settings.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            for (int i = 0; i < rules_.size(); i++) {
                if (!((ProtoBuf.ValueParameter) rules_.get(i)).isInitialized()) {
                    return false;
                }
            }
            return extensionsAreInitialized();
        }

        @Override
        public Settings build() {
            Settings result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * The message and this builder end up sharing the list objects; freezing them and clearing
         * bits 2 and 4 makes the builder copy before its next change, so the message never sees
         * later edits.
         */
        public Settings buildPartial() {
            Settings result = new Settings(this);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 0x1) == 1) {
                to_bitField0_ |= 1;
            }
            result.level_ = this.level_;

            if ((bitField0 & 2) == 2) {
                this.rules_ = Collections.unmodifiableList(this.rules_);
                bitField0 = bitField0 & -3;
            }
            result.rules_ = this.rules_;
            if ((bitField0 & 4) == 4) {
                this.codes_ = Collections.unmodifiableList(this.codes_);
                bitField0 = bitField0 & -5;
            }
            result.codes_ = this.codes_;

            result.bitField0 = to_bitField0_;

            return result;
        }


        @Override
        public Builder clone() {
            // buildPartial freezes this builder's lists, and the clone starts out sharing them, so
            // each side copies before its first change.
            return create().mergeFrom(buildPartial());
        }
    }

    /**
     * Leaves level_ and the lists unset; buildPartial assigns them right after this constructor
     * returns.
     */
    private Settings(GeneratedMessageLite.ExtendableBuilder builder) {
        super(builder);

        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private Settings(boolean noInit) {
        this.memoizedIsInitialized = -1;

        this.memoizedSerializedSize = -1;

        this.unknownFields = ByteString.EMPTY;
    }
}
