package app.items;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with level (field 1, default 6), repeated rules (field 2) and repeated codes (field 31).
 * A tag is field number << 3 | wire type.
 */
public  final class Settings extends f5.i_2.d_2 implements f5.q_2 {
    public static f5.r_2 PARSER = new f5.b_2() {
        @Override
        public Settings a(f5.e_2 input, f5.g_2 extensionRegistry) throws f5.k_2 {
            return new Settings(input, extensionRegistry);
        }
    };
    private static final Settings DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Settings(true);
        DEFAULT_INSTANCE.initFields();
    }

    private int bitField0;
    private int level_;
    private List rules_;
    private List codes_;

    private final f5.d_2 unknownFields;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    private Settings(f5.e_2 input, f5.g_2 extensionRegistry) throws f5.k_2 {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        f5.d_2.b_2 unknownFieldsOutput = f5.d_2.I();
        f5.f_2 output = f5.f_2.I(unknownFieldsOutput, 1);
        boolean done = false;
        // Bits 2 and 4 record that rules_ and codes_ were replaced with a fresh ArrayList; before
        // that they hold the immutable empty lists from initFields, which reject add.
        int mutable_bitField0_ = 0;

        try {
            while(!done) {
                int tag = input.J();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // 8 = 1 << 3 | 0: level as a varint.
                    case 8:
                        bitField0 |= 1;
                        level_= input.r();
                        break;
                    // 18 = 2 << 3 | 2: one length-delimited Rule per tag.
                    case 18:
                        if ((mutable_bitField0_ & 2) != 2) {
                            rules_= new ArrayList();
                            mutable_bitField0_ |= 2;
                        }

                        rules_.add(input.t(Rule.PARSER, extensionRegistry));
                        break;
                    // Field 31 arrives either as single values (248) or packed (250).
                    case 248:
                        if ((mutable_bitField0_ & 4) != 4) {
                            codes_ = new ArrayList();
                            mutable_bitField0_ |= 4;
                        }

                        codes_.add(input.r());
                        break;
                    case 250:
                        int length = input.i(input.z());
                        // 250 = 31 << 3 | 2. An empty packed block creates no list, leaving the
                        // shared empty default.
                        if ((mutable_bitField0_ & 4) != 4 && input.e() > 0) {
                            codes_ = new ArrayList();
                            mutable_bitField0_ |= 4;
                        }

                        while(input.e() > 0) {
                            codes_.add(input.r());
                        }

                        input.h(length);
                        break;
                    default:
                        // A false result from p ends parsing at this tag.
                        if (!p(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (f5.k_2 e) {
            throw e.i(this);
        } catch (IOException e) {
            throw (new f5.k_2(e.getMessage())).i(this);
        } finally {
            // Runs even when parsing throws, so the final unknownFields is always assigned and any
            // list read so far is wrapped unmodifiable. Only lists this parser created are
            // wrapped.
            if ((mutable_bitField0_ & 2) == 2) {
                rules_ = Collections.unmodifiableList(rules_);
            }

            if ((mutable_bitField0_ & 4) == 4) {
                codes_ = Collections.unmodifiableList(codes_);
            }

            try {
                output.H();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFieldsOutput.l();
            }

            m();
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
    public Settings a() {
        return DEFAULT_INSTANCE;
    }


    public int getLevel() {
        return level_;
    }

    public Rule getRules(int index) {
        return (Rule)rules_.get(index);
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
    public Builder c() {
        return newBuilder();
    }


    @Override
    public Builder e() {
        return newBuilder(this);
    }


    @Override
    public int b() {

        if (this.memoizedSerializedSize != -1) return this.memoizedSerializedSize;

        int size = 0;
        if ((bitField0 & 1) == 1) {
            size += f5.f_2.o(1, level_);
        }
        for (int i = 0; i < rules_.size(); i++) {
            size += f5.f_2.r(2, (f5.p_2) rules_.get(i));
        }
        int dataSize = 0;
        for (int i = 0; i < codes_.size(); i++) {
            dataSize += f5.f_2.p((Integer) codes_.get(i));
        }
        size += dataSize;
        // Codes are written unpacked, each with its own tag 248, whose varint takes 2 bytes since
        // 248 >= 128; three codes add 6 tag bytes plus their values.
        size += 2 * getCodesList().size();

        size += t();
        size += unknownFields.size();

        return this.memoizedSerializedSize = size;
    }

    @Override
    public final boolean f() {
        // 1 = valid, 0 = invalid, -1 = not yet checked; the answer is cached either way.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }

        for (int i = 0; i < getRulesCount(); i++) {
            if (!getRules(i).f()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        if (!s()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }


    @Override
    public void g(f5.f_2 output) {
        b();
        f5.i_2.d_2.a_2 extensionWriter = z();

        if ((bitField0 & 1) == 1) {
            output.Z(1, level_);
        }

        for (int i = 0; i < rules_.size(); i++) {
            output.c0(2, (f5.p_2) rules_.get(i));
        }

        for (int i = 0; i < codes_.size(); i++) {
            output.Z(31, (Integer) codes_.get(i));
        }

        extensionWriter.a(19000, output);
        output.h0(unknownFields);
    }


    /**
     * bitField0 bit 1 means level was set; bits 2 and 4 mean this builder owns a private mutable
     * copy of rules_ or codes_.
     */
    public static final class Builder extends f5.i_2.c_2 implements f5.q_2 {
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

        private void ensureRulesIsMutable() {
            // Copy on first write, since the current list may be shared with a built message.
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


        public Builder mergeFrom(Settings other) {
            // The default instance has no set level and empty lists, so merging it would change
            // nothing.
            if (other == Settings.getDefaultInstance()) {
                return this;
            }
            if (other.hasLevel()) {
                setLevel(other.getLevel());
            }
            if (!other.rules_.isEmpty()) {
                // An empty list here is replaced by the other list without copying; clearing bit 2
                // (& -3, i.e. ~2) makes the next write copy it first.
                if (rules_.isEmpty()) {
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

            r(other);
            k(i().e(other.unknownFields));
            return this;
        }


        @Override
        public Builder y(f5.e_2 input, f5.g_2 extensionRegistry)
                throws f5.k_2 {
            Settings parsedMessage = null;
            try {
                // If parsing throws, any partial message the exception carries is still merged in
                // by the finally before the exception propagates.
                parsedMessage = (Settings) Settings.PARSER.a(input, extensionRegistry);
            } catch (f5.k_2 e) {
                parsedMessage = (Settings) e.a();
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
        public f5.i_2.b_2 j(f5.i_2 other) {
            return mergeFrom((Settings) other);
        }


        @Override
        public Settings d() {
            Settings result = buildPartial();
            if (!result.f()) {
                throw f5.a_2.a_3.h(result);
            }
            return result;
        }

        public Settings buildPartial() {
            Settings result = new Settings(this);
            // Only the level bit (1) carries to the message; bits 2 and 4 describe builder
            // ownership.
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 0x1) == 1) {
                to_bitField0_ |= 1;
            }
            result.level_ = this.level_;

            // After wrapping, builder and message share the list, so the ownership bit is cleared
            // and later builder writes copy first.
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
            // The new builder's lists are empty, so mergeFrom shares these lists and copies only
            // on a later write.
            return create().mergeFrom(buildPartial());
        }
    }

    private Settings(f5.i_2.c_2 builder) {
        super(builder);

        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.i();
    }

    private Settings(boolean noInit) {
        this.memoizedIsInitialized = -1;

        this.memoizedSerializedSize = -1;

        this.unknownFields = f5.d_2.n;
    }
}
