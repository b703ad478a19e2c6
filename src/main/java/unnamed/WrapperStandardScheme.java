package unnamed;

import u.aly.aq;
import u.aly.bd;
import u.aly.ch;
import u.aly.cn_2;
import u.aly.db;
import u.aly.dg;
import u.aly.dh;
import u.aly.dj;
import u.aly.dq;

public class WrapperStandardScheme extends dq {
	WrapperStandardScheme() {
		super();
		return;
	}

	@Override
	public void a(dg protocol, ch struct) throws dh {
		writeStruct(protocol, (aq) struct);
	}

	@Override
	public void b(dg protocol, ch struct) throws cn_2 {
		readStruct(protocol, (aq) struct);
	}

	/**
	 * Only id 1 with type 12 fills a, with a fresh bd given the protocol. Anything else goes to
	 * dj.a, and struct.f() runs at the end field.
	 */
	public void readStruct(dg protocol, aq struct)
			throws cn_2 {
		protocol.j();
		while (true) {
			db schemeField = protocol
					.l();
			// field type 0 marks the end of the struct
			if (schemeField.b != 0) {
				switch (schemeField.c) {
				case 1: {
					if (schemeField.b == 12) {
						struct.a = new bd();
						struct.a.a(protocol);
						struct.a(true);
					} else {
						dj.a(protocol, schemeField.b);
					}
					break;
				}
				default: {
					dj.a(protocol, schemeField.b);
				}
				}

				protocol.m();
			} else {
				protocol.k();
				struct.f();
				return;
			}
		}

	}

	/**
	 * a is written only when it is non-null and struct.e() holds; otherwise the struct goes out
	 * with no fields.
	 */
	public void writeStruct(dg protocol, aq struct)
			throws dh {
		struct.f();
		protocol.a(aq.h());
		if ((struct.a != null) && (struct.e())) {
			protocol.a(aq.i());
			struct.a.b(protocol);
			protocol.c();
		}

		protocol.d();
		protocol.b();
	}
}
